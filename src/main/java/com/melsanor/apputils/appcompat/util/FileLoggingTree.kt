/*
 * Queues accepted Timber calls onto a background executor, which appends each as a text line to
 * "<baseName>.log" in the given directory. When that file reaches maxFileSize it is gzipped into
 * backup 1, and older backups shift up one number, so higher numbers are older; any beyond
 * numberOfBackups are deleted. readLogs writes the backups oldest first, then the live file. The
 * open sink and the files are shared between logToFile, readLogs and deleteAllLogs, which take the
 * instance lock in turn. Log calls tagged TAG come from this tree itself and are dropped.
 */
package com.melsanor.apputils.appcompat.util

import android.content.Context
import android.util.Log
import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import androidx.core.util.Pools
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.melsanor.apputils.common.io.Closeables
import com.melsanor.apputils.common.io.Files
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
 * A [Timber.Tree] that writes logs to a file.
 */
class FileLoggingTree internal constructor(
    private val predicate: (priority: Int, tag: String?, message: String, throwable: Throwable?) -> Boolean,
    val directory: File,
    val baseName: String,
    val numberOfBackups: Int,
    val maxFileSize: Long,
    val logLevel: Int,
    private val taskExecutor: TaskExecutor,
) : Timber.Tree() {

    /**
     * Appending sink on logFile, opened lazily by openCurrentSink. It is set back to null on
     * rotation, on clear and after a write error, so the next write reopens the file.
     */
    private var currentSink: BufferedSink? = null
    private val logFile: File = directory.resolve("$baseName.log")
    /**
     * Holds up to 10 reusable entries. It must be synchronized because log() acquires entries on
     * caller threads while run() releases them on the executor thread; when the pool is empty a
     * new entry is created.
     */
    private val entryPool: Pools.Pool<LogEntry> = Pools.SynchronizedPool(10)

    /**
     * Volatile so that a pause set on one thread is seen by log() on any other. Calls made while
     * paused are dropped, not kept for later.
     */
    @Volatile
    var isPaused: Boolean = false

    constructor(
        context: Context,
        predicate: (priority: Int, tag: String?, message: String, throwable: Throwable?) -> Boolean = alwaysLoggable,
        directory: File = File(context.cacheDir, "logs"),
        baseName: String = context.packageName,
        @IntRange(from = 1) numberOfBackups: Int = 5,
        @IntRange(from = 1) maxFileSize: Long = 1024 * 1024,
        logLevel: Int = Log.VERBOSE,
    ) : this(predicate, directory, baseName, numberOfBackups, maxFileSize, logLevel, SingleThreadTaskExecutor())

    /**
     * Both constructors and the Builder pass through these checks. The queued prune removes
     * backups left over from a run that allowed more of them.
     */
    init {
        require(numberOfBackups >= 1)
        require(maxFileSize >= 1)
        taskExecutor.execute(this::pruneBackups)
    }

    interface TaskExecutor {

        fun execute(runnable: Runnable)
    }

    /**
     * A single worker thread runs entries in the order log() queued them, so lines appear in call
     * order.
     */
    private class SingleThreadTaskExecutor : TaskExecutor {

        private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

        override fun execute(runnable: Runnable) {
            executorService.submit(runnable)
        }
    }

    /**
     * Dumps all logs to the given [file].
     */
    fun readLogs(file: File) {
        file.sink().buffer().use {
            readLogs(it)
        }
    }

    /**
     * Dumps all logs to the given [outputStream].
     */
    fun readLogs(outputStream: OutputStream) {
        readLogs(outputStream.sink())
    }

    /**
     * Dumps all logs to the given [sink].
     */
    fun readLogs(sink: Sink) {
        // An already buffered sink is used as it is. A new wrapper is not closed here, only
        // flushed by the overload it calls.
        readLogs(sink as? BufferedSink ?: sink.buffer())
    }

    /**
     * Dumps all logs to the given [sink].
     */
    @Synchronized
    fun readLogs(sink: BufferedSink) {
        ensureNotMainThread()
        // A descending order gives oldest first. For example, backups 3, 2 and 1 are copied in
        // that order, then the live file, so the output is chronological.
        findBackupNumbers().descendingIterator().forEach { backupIndex ->
            GzipSource(getBackupFile(backupIndex).source())
                .buffer()
                .use { backupSource ->
                    backupSource.readAll(sink)
                }
        }
        if (logFile.isFile) {
            logFile
                .source()
                .buffer()
                .use { source ->
                    source.readAll(sink)
                }
        }
        // The sink is flushed but not closed, since it belongs to the caller; only the File
        // overload closes its own sink.
        sink.flush()
    }

    /**
     * Clears all logs.
     */
    fun clear() = taskExecutor.execute(this::deleteAllLogs)

    /**
     * Runs on the executor, after entries queued before it. The sink is closed before deleting, so
     * the next write creates a fresh file. Every file whose name ends in ".log.<digits>.gz", in
     * any case, is removed.
     */
    @Synchronized
    private fun deleteAllLogs() {
        closeCurrentSink()
        deleteFile(logFile)
        directory.listFiles()
            ?.asSequence()
            ?.filter { logFilePattern.matches(it.name) }
            ?.forEach(::deleteFile)
    }

    /**
     * Timber.tag applies to the calling thread's next log call, so anything Files.deleteFile logs
     * carries TAG and log() ignores it. Resetting it afterwards keeps the tag from sticking to an
     * unrelated call.
     */
    private fun deleteFile(file: File) {
        // Tags logs from the file helpers so that this tree ignores them
        Timber.tag(TAG)
        try {
            Files.deleteFile(file)
        } catch (e: IOException) {
            Timber.tag(TAG).w("Failed to delete file %s", file)
        }
        Timber.tag(null)
    }

    /**
     * Checked before the message is formatted, so priorities below logLevel cost nothing.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= logLevel

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The TAG check stops this tree's own warnings from being queued and written back into the
        // log. The predicate runs on the caller's thread.
        if (tag != TAG && !isPaused && predicate(priority, tag, message, t)) {
            (entryPool.acquire() ?: LogEntry()).populate(priority, tag, message).also {
                taskExecutor.execute(it)
            }
        }
    }

    private inner class LogEntry : Runnable {

        private val time: Date = Date()

        private var priority: Int = 0

        private var tag: String? = null

        private var message: String? = null

        /**
         * Tag and message are cleared so pooled entries don't keep strings alive; time and
         * priority are overwritten by the next populate.
         */
        fun recycle() {
            tag = null
            message = null
            entryPool.release(this)
        }

        fun populate(priority: Int, tag: String?, message: String?) = apply {
            this.time.time = DateUtils.currentTimeMillis()
            this.priority = priority
            this.tag = tag
            this.message = message
        }

        /**
         * After execute, the entry belongs to the executor; it goes back to the pool once written.
         */
        override fun run() {
            logToFile(time, priority, tag, message)
            recycle()
        }
    }

    /**
     * Writes one line, such as "<timestamp> DEBUG/Net: connected", where a null tag or message
     * becomes "?". It is flushed at once so readLogs sees it.
     */
    @Synchronized
    internal fun logToFile(time: Date, logLevel: Int, tag: String?, message: String?) {
        ensureNotMainThread()
        try {
            rotateIfNeeded()
            openCurrentSink().also {
                it.writeUtf8(dateFormat.format(time))
                it.writeUtf8(" ")
                it.writeUtf8(levelName(logLevel))
                it.writeUtf8("/")
                it.writeUtf8(tag ?: "?")
                it.writeUtf8(": ")
                it.writeUtf8(message ?: "?")
                it.writeUtf8("\n")
                it.flush()
            }
        } catch (e: IOException) {
            // The failed line is lost; dropping the sink makes the next call reopen the file.
            closeCurrentSink()
            Timber.tag(TAG).e(e, "Failed to write log")
        }
    }

    private fun rotateIfNeeded() {
        // Flushing first makes logFile.length() include buffered bytes. The size is checked before
        // writing, so the file can pass the limit by one line: at 1000 of 1024 bytes, a 100-byte
        // line makes 1100, and the next call rotates.
        currentSink?.flush()
        if (logFile.length() < maxFileSize) {
            return
        }
        closeCurrentSink()
        // The returned slot 1 is now free. The live file is compressed into it and then deleted,
        // and prune trims the highest numbers.
        val rotated = shiftBackups(1)
        GzipSink(rotated.sink()).use { backupSink ->
            logFile.source().buffer().use { source ->
                source.readAll(backupSink)
                deleteFile(logFile)
            }
        }
        pruneBackups()
    }

    private fun pruneBackups() {
        val backupNumbers = findBackupNumbers()
        // TreeSet is sorted ascending, so last() is the oldest. With numberOfBackups 2 and backups
        // {1,2,3}, only 3 is deleted.
        while (backupNumbers.size > numberOfBackups) {
            val backupNumber: Int = backupNumbers.last()
            deleteFile(getBackupFile(backupNumber))
            backupNumbers.remove(backupNumber)
        }
    }

    /**
     * To free slot n, slot n+1 is freed first. With 1 and 2 present: shift(3) returns file 3, 2
     * becomes 3, 1 becomes 2, and file 1 is returned. A gap ends the chain: with 1 and 3 present,
     * only 1 moves to 2.
     */
    private fun shiftBackups(number: Int): File {
        val backupFile = getBackupFile(number)
        if (backupFile.exists()) {
            val nextFile = shiftBackups(number + 1)
            if (!backupFile.renameTo(nextFile)) {
                Timber.tag(TAG).w("Failed to rename %s to %s", backupFile, nextFile)
            }
        }
        return backupFile
    }

    private fun closeCurrentSink() {
        Closeables.closeSilently(currentSink)
        currentSink = null
    }

    private fun openCurrentSink(): BufferedSink {
        var sink = currentSink
        if (sink == null) {
            // Tags logs from the file helpers so that this tree ignores them
            Timber.tag(TAG)
            Files.mkdirs(directory)
            Timber.tag(null)
            // Append mode keeps lines written by earlier runs.
            sink = logFile.sink(true).buffer()
            currentSink = sink
        }
        return sink
    }

    private fun findBackupNumbers(): TreeSet<Int> = TreeSet<Int>().apply {
        directory.listFiles()?.forEach { file ->
            val matchResult = logFilePattern.matchEntire(file.name) ?: return@forEach
            try {
                // Group 1 is the digits; a number too large for Int throws and the file is
                // skipped.
                add(matchResult.groups[1]!!.value.toInt())
            } catch (e: NumberFormatException) {
                Timber.tag(TAG).e(e, "Failed to parse number for file %s", file.name)
            }
        }
    }

    private fun getBackupFile(number: Int): File = directory.resolve("$baseName.log.$number.gz")

    /**
     * Uses the same defaults as the secondary constructor. Setters reject bad values at once with
     * check(), which throws IllegalStateException. Without a TaskExecutor, each build() gets its
     * own single-thread executor.
     */
    class Builder(context: Context) {

        private var directory = context.cacheDir.resolve("logs")
        private var baseName = context.packageName
        private var numberOfBackups = 5
        private var maxFileSize: Long = 1024 * 1024
        private var logLevel = Log.VERBOSE
        private var predicate: (priority: Int, tag: String?, message: String, throwable: Throwable?) -> Boolean = alwaysLoggable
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

        fun setPredicate(predicate: ((priority: Int, tag: String?, message: String, throwable: Throwable?) -> Boolean)?) = apply {
            // Passing null restores the accept-everything predicate.
            this.predicate = predicate ?: alwaysLoggable
        }

        @VisibleForTesting
        internal fun setTaskExecutor(taskExecutor: TaskExecutor) = apply {
            this.taskExecutor = taskExecutor
        }

        fun build(): FileLoggingTree {
            return FileLoggingTree(
                predicate = predicate,
                directory = directory,
                baseName = baseName,
                numberOfBackups = numberOfBackups,
                maxFileSize = maxFileSize,
                logLevel = logLevel,
                taskExecutor = taskExecutor ?: SingleThreadTaskExecutor(),
            )
        }
    }

    companion object {

        private const val TAG = "FileLoggingTree"

        private val alwaysLoggable: (priority: Int, tag: String?, message: String, throwable: Throwable?) -> Boolean =
            { _, _, _, _ -> true }

        @VisibleForTesting
        val logFilePattern = """.*\.log\.(\d+)\.gz""".toRegex(RegexOption.IGNORE_CASE)

        private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH)

        /**
         * Any priority outside Android's six levels is written as "UNKNOWN".
         */
        private fun levelName(level: Int): String = when (level) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            Log.ASSERT -> "ASSERT"
            else -> "UNKNOWN"
        }
    }
}
