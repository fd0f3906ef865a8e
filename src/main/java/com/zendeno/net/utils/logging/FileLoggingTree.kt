/*
 * Writes Timber log lines to a size-capped file and rotates full files into numbered gzip backups.
 * Each accepted log call copies its data into a pooled entry on the calling thread. It then hands
 * the entry to a task executor, by default one background thread, which formats and appends the
 * line under the tree's lock. Before each write the file size is checked: a full file is gzipped
 * to backup 1, older backups shift up one number, and numbers beyond numberOfBackups are deleted.
 * readLogs copies the backups, oldest first, and then the current file into a caller's sink.
 */
package com.zendeno.net.utils.logging

import android.content.Context
import android.util.Log
import androidx.annotation.IntRange
import androidx.core.util.Pools
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.melsanor.apputils.common.io.closeSilently
import com.melsanor.apputils.common.io.deleteFile
import com.melsanor.apputils.common.io.mkdirs
import com.melsanor.apputils.common.util.DateUtils
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okio.BufferedSink
import okio.GzipSink
import okio.GzipSource
import okio.Sink
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

/**
 * Timber logging tree that logs to files in the file system.
 */
class FileLoggingTree internal constructor(
    private val predicate: (Int, String?, String, Throwable?) -> Boolean,
    val directory: File,
    val baseName: String,
    val numberOfBackups: Int,
    val maxFileSize: Long,
    val logLevel: Int,
    private val taskExecutor: TaskExecutor
) : Timber.Tree() {

    /**
     * The live file that new lines are appended to; rotation moves its contents into the backups.
     */
    private val logFile = directory.resolve("$baseName.log")

    /** Matches only this tree's own backups, such as "$baseName.log.3.gz". */
    private val ownBackupPattern = Regex(Regex.escape("$baseName.log.") + "(\\d+)\\.gz")

    /**
     * Keeps up to 10 released entries; acquire returns null when the pool is empty, and log then
     * makes a fresh entry.
     */
    private val recordPool: Pools.Pool<LogEntryTask> = Pools.SynchronizedPool(10)

    /**
     * Opened lazily by openWriter and set back to null by closeWriter, so the next write reopens
     * the file in append mode.
     */
    private var writer: BufferedSink? = null

    init {
        require(numberOfBackups >= 1)
        require(maxFileSize >= 1)
        // Trimming is queued rather than run here, so the constructor does no file I/O on the
        // caller's thread.
        taskExecutor.execute { trimBackups() }
    }

    /** Writes all log data to the specified file. */
    fun readLogs(file: File) {
        file.sink().buffer().use { readLogs(it) }
    }

    /** Writes all log data to the specified stream. */
    fun readLogs(outputStream: OutputStream) {
        readLogs(outputStream.sink())
    }

    /** Writes all log data to the specified sink. */
    fun readLogs(sink: Sink) {
        readLogs(sink as? BufferedSink ?: sink.buffer())
    }

    /** Writes all log data to the specified sink. */
    @Synchronized fun readLogs(sink: BufferedSink) = sink.run {
        ensureNotMainThread()

        // Read all backup files from the oldest to the newest (oldest first)
        for (backupIndex in findBackupIndices().descendingIterator()) {
            GzipSource(backupFile(backupIndex).source()).buffer().use { source ->
                source.readAll(this)
            }
        }

        // Read the current log file
        if (logFile.isFile) {
            logFile.source().buffer().use { source ->
                source.readAll(this)
            }
        }

        flush()
    }

    private fun deleteFile(file: File) {
        TAG.run {
            try {
                file.deleteFile()
            } catch (e: IOException) {
                TAG.w("Failed to delete file %s", file)
            }
        }
    }

    private fun backupFile(number: Int) = directory.resolve("$baseName.log.$number.gz")

    /**
     * Returns the numbers of this tree's backups in ascending order, or an empty set when the
     * directory cannot be listed.
     */
    private fun findBackupIndices(): TreeSet<Int> {
        val result = TreeSet<Int>()
        for (file in directory.listFiles() ?: return result) {
            ownBackupPattern.matchEntire(file.name)?.let {
                try {
                    // The digits can be too large for an Int, which raises NumberFormatException;
                    // such files are logged and skipped.
                    result.add(Integer.parseInt(it.groups[1]!!.value))
                } catch (e: NumberFormatException) {
                    TAG.e(e, "Failed to parse number for file %s", file.name)
                }
            }
        }
        return result
    }

    private fun openWriter(): BufferedSink {
        var writer = writer
        if (writer == null) {
            TAG.run {
                mkdirs(directory)
                // Opened with append set to true, so restarting the tree keeps earlier lines in
                // the file.
                writer = logFile.sink(true).buffer().also { this@FileLoggingTree.writer = it }
            }
        }
        return writer!!
    }

    /**
     * Frees the given slot by moving any file in it up one number, recursively. With backups 1 and
     * 2 present, the call recurses to 3, which is free. It renames 2 to 3 and then 1 to 2, and
     * returns the file for slot 1.
     */
    private fun rotateBackup(number: Int): File {
        val file = backupFile(number)
        if (file.exists()) {
            val newFile = rotateBackup(number + 1)
            if (!file.renameTo(newFile)) {
                TAG.w("Failed to rename %s to %s", file, newFile)
            }
        }
        return file
    }

    private fun trimBackups() {
        val indices = findBackupIndices()
        // Each pass removes the highest, oldest index. With numberOfBackups 5 and indices 1 to 6,
        // only backup 6 is deleted.
        while (indices.size > numberOfBackups) {
            for (index in indices.descendingIterator()) {
                deleteFile(backupFile(index))
                indices.remove(index)
                break
            }
        }
    }

    private fun rotateIfFull() {
        // Flushing first makes the file length include bytes still buffered in the writer.
        writer?.flush()
        if (logFile.length() >= maxFileSize) {
            closeWriter()
            // The writer is already closed, so the compressed copy sees the complete file before
            // it is deleted and later recreated by openWriter.
            val backupFile = rotateBackup(1)
            GzipSink(backupFile.sink()).use { gzip ->
                logFile.source().buffer().use { file ->
                    file.readAll(gzip)
                    deleteFile(logFile)
                }
            }
            trimBackups()
        }
    }

    /**
     * Closes the writer before deleting so later writes start a new file; only names matching this
     * tree's backup pattern are removed.
     */
    @Synchronized private fun deleteAllLogs() {
        closeWriter()
        deleteFile(logFile)
        directory.listFiles()
            ?.filter { it.name.matches(ownBackupPattern) }
            ?.forEach(this::deleteFile)
    }

    private fun closeWriter() {
        writer.closeSilently()
        writer = null
    }

    /**
     * Runs on the executor, so with the default single thread it happens after every entry already
     * queued.
     */
    fun clear() {
        taskExecutor.execute { deleteAllLogs() }
    }

    /**
     * Timber consults this before log, so with the default VERBOSE level every priority passes.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= logLevel
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Lines tagged with LOG_TAG come from this tree's own TAG diagnostics and are skipped
        // rather than written into the files being managed. While isPaused is set, entries are
        // dropped, not queued.
        if (LOG_TAG != tag && !isPaused && predicate(priority, tag, message, t)) {
            val logEntry = recordPool.acquire() ?: LogEntryTask()
            logEntry.populate(priority, tag, message)
            taskExecutor.execute(logEntry)
        }
    }

    /**
     * Each line is the timestamp, the level name, a slash, the tag, a colon and the message,
     * ending in a newline. A null tag or message is written as "?".
     */
    @Synchronized
    internal fun logToFile(time: Date, logLevel: Int, tag: String?, message: String?) {
        ensureNotMainThread()
        try {
            rotateIfFull()
            openWriter().run {
                writeUtf8(DATE_FORMAT.format(time))
                    .writeUtf8(" ")
                    .writeUtf8(getLevelName(logLevel))
                    .writeUtf8("/")
                    .writeUtf8(tag ?: "?")
                    .writeUtf8(": ")
                    .writeUtf8(message ?: "?")
                    .writeUtf8("\n")
                    .flush()
            }
        } catch (e: IOException) {
            // Dropping the writer makes the next call reopen the file instead of reusing a failed
            // sink.
            closeWriter()
            TAG.e(e, "Failed to write log")
        }
    }

    /**
     * Volatile because log reads it on the caller's thread while other threads may set it.
     */
    @Volatile var isPaused = false

    /**
     * Reusable snapshot of one log call. It is filled on the calling thread and written and
     * returned to the pool by the executor.
     */
    private inner class LogEntryTask : Runnable {
        private val time = Date()
        private var level: Int = 0
        private var tag: String? = null
        private var message: String? = null
        /**
         * Clearing the strings stops pooled entries from holding on to old messages.
         */
        fun recycle() {
            tag = null
            message = null
            recordPool.release(this)
        }

        fun populate(level: Int, tag: String?, message: String?) {
            // The timestamp is taken when log is called, not when the task later runs.
            time.time = DateUtils.currentTimeMillis
            this.level = level
            this.tag = tag
            this.message = message
        }

        override fun run() {
            logToFile(time, level, tag, message)
            recycle()
        }
    }

    /**
     * Lets the builder supply another executor; without one, a single-thread executor is used.
     */
    internal interface TaskExecutor {
        fun execute(runnable: Runnable)
    }

    private class SingleThreadTaskExecutor : TaskExecutor {
        private val executor: ExecutorService =  Executors.newSingleThreadExecutor()
        override fun execute(runnable: Runnable) {
            executor.submit(runnable)
        }
    }

    /**
     * Defaults are a "logs" folder in the cache directory, the package name as base name, 5
     * backups, 1 MiB files and the VERBOSE level.
     */
    class Builder(context: Context) {

        private var directory = context.cacheDir.resolve("logs")
        private var baseName = context.packageName
        private var numberOfBackups = 5
        private var maxFileSize = 1024L * 1024
        private var logLevel = Log.VERBOSE
        /**
         * The predicate gets priority, tag, message and throwable, and a line is queued only when
         * it returns true. Passing null to setPredicate restores this accept-all default.
         */
        private var predicate: (Int, String?, String, Throwable?) -> Boolean = DEFAULT_PREDICATE
        private var taskExecutor: TaskExecutor? = null

        fun setDirectory(directory: File) = apply {
            this.directory = directory
        }

        fun setBaseName(baseName: String) = apply {
            this.baseName = baseName
        }

        fun setNumberOfBackups(@IntRange(from = 1) numberOfBackups: Int) = apply {
            check(numberOfBackups >= 1) { "The number of backups must be >= 1" }
            this.numberOfBackups = numberOfBackups
        }

        fun setMaxFileSize(@IntRange(from = 1) maxFileSize: Long) = apply {
            check(maxFileSize >= 1) { "The max file size must be >= 1" }
            this.maxFileSize = maxFileSize
        }

        fun setLogLevel(logLevel: Int) = apply {
            this.logLevel = logLevel
        }

        fun setPredicate(predicate: ((Int, String?, String, Throwable?) -> Boolean)?) = apply {
            this.predicate = predicate ?: DEFAULT_PREDICATE
        }

        internal fun setTaskExecutor(taskExecutor: TaskExecutor) = apply {
            this.taskExecutor = taskExecutor
        }

        fun build(): FileLoggingTree {
            return FileLoggingTree(
                predicate,
                directory,
                baseName,
                numberOfBackups,
                maxFileSize,
                logLevel,
                taskExecutor ?: SingleThreadTaskExecutor()
            )
        }
    }

    companion object {
        private val DEFAULT_PREDICATE: (Int, String?, String, Throwable?) -> Boolean = { _,_,_,_ -> true }
        private const val LOG_TAG = "FileLoggingTree"
        private val TAG: Timber.Tree get() = Timber.tag(LOG_TAG)
        private val DATE_FORMAT: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH)
    }
}

/**
 * Maps the android.util.Log priority constants to names; any other value gives "UNKNOWN".
 */
private fun getLevelName(logLevel: Int): String {
    return when (logLevel) {
        Log.VERBOSE -> "VERBOSE"
        Log.DEBUG -> "DEBUG"
        Log.INFO -> "INFO"
        Log.WARN -> "WARN"
        Log.ERROR -> "ERROR"
        Log.ASSERT -> "ASSERT"
        else -> "UNKNOWN"
    }
}
