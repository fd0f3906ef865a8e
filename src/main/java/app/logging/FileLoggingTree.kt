/*
 * A Timber tree that appends accepted messages to "<baseName>.log" in logDir on a background
 * executor, gzipping the file into numbered backups once it reaches maxFileSize. log filters a
 * message, fills a pooled LogEntry and hands it to taskExecutor; the entry's run calls the
 * synchronized writeLog and then returns itself to the pool. writeLog rotates when needed, lazily
 * opens an appending sink and writes one formatted line. Backup 1 is always the newest, and
 * writeAllTo replays the backups oldest first, then the live file.
 */
package app.logging

import android.content.Context
import android.util.Log
import com.melsanor.apputils.common.io.deleteFile
import com.melsanor.apputils.common.io.mkdirs
import com.melsanor.apputils.common.io.closeSilently as safeClose
import okio.BufferedSink
import okio.GzipSink
import okio.buffer
import okio.gzip
import okio.sink
import okio.source
import androidx.core.util.Pools.SynchronizedPool
import androidx.core.util.Pools.Pool as ObjectPool
import threading.ThreadChecks
import timber.log.Timber
import com.melsanor.apputils.common.util.DateUtils
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.Executors

class FileLoggingTree(
    private val predicate: (priority: Int, tag: String?, message: String?, throwable: Throwable?) -> Boolean,
    private val logDir: File,
    private val baseName: String,
    private val maxBackups: Int,
    private val maxFileSize: Long,
    private val minLevel: Int,
    private val taskExecutor: TaskExecutor
) : Timber.Tree() {

    private val currentFile = logDir.resolve("$baseName.log")

    /** Matches only this tree's own backups, such as "<baseName>.log.3.gz"; group 1 is the index. */
    private val ownBackupPattern = Regex(Regex.escape("$baseName.log.") + "(\\d+)\\.gz")

    /**
     * Holds up to 10 reusable entries. When the pool is empty, log allocates a new entry, and
     * releases beyond capacity are simply not kept.
     */
    private val logEntryPool: ObjectPool<LogEntry> = SynchronizedPool(10)

    init {
        require(maxBackups >= 1)
        require(maxFileSize >= 1)

        // Runs on the executor, so construction does no disk I/O; it trims backups left over
        // beyond maxBackups.
        taskExecutor.execute { pruneBackups() }
    }

    /**
     * Frees slot idx by first freeing idx+1 and then renaming idx into it. With .1 and .2 present,
     * rotateFile(1) returns the absent .3 from the deepest call, moves .2 to .3 and .1 to .2, and
     * returns .1. A failed rename is only logged.
     */
    private fun rotateFile(idx: Int): File {
        val f = backupFile(idx)

        if (f.exists()) {
            val new = rotateFile(idx + 1)
            if (!f.renameTo(new)) {
                Timber.tag(TAG).w("Failed to rename %s to %s", f, new)
            }
        }

        return f
    }

    /**
     * Deletes the highest, oldest indices until at most maxBackups remain. With maxBackups 5 and
     * backups 1..7, it removes 7 and then 6.
     */
    private fun pruneBackups() {
        val indices: TreeSet<Int> = findBackupIndices()
        while (indices.size > maxBackups) {
            val it = indices.descendingIterator()
            val idx: Int = it.next()
            deleteLogFile(backupFile(idx))
            it.remove()
        }
    }

    private fun rotateIfNeeded() {
        // Flushing first makes length() include bytes still in the buffer.
        sink?.flush()

        if (currentFile.length() < maxFileSize) {
            return
        }

        // The sink must be closed before the file is copied and deleted; openSink then starts a
        // fresh file.
        closeSink()

        GzipSink(rotateFile(1).sink()).use { sink ->
            currentFile.source().buffer().use { source ->
                source.readAll(sink)

                deleteLogFile(currentFile)
            }
        }

        pruneBackups()
    }

    private fun closeSink() {
        sink.safeClose()
        sink = null
    }

    /**
     * Failures are logged under TAG, which log() skips, so they never feed back into the file.
     */
    private fun deleteLogFile(file: File) {
        Timber.tag(TAG)
        try {
            file.deleteFile()
        } catch (ignore: IOException) {
            Timber.tag(TAG).w("Failed to delete file %s", file)
        }
    }

    private fun backupFile(index: Int): File {
        return logDir.resolve("$baseName.log.$index.gz")
    }

    /**
     * Returns indices in ascending order. A missing directory (null listing) gives an empty set,
     * and digit runs too large for Int are skipped with a debug log.
     */
    private fun findBackupIndices(): TreeSet<Int> {
        val ret = TreeSet<Int>()
        logDir.listFiles()?.forEach { file ->
            val name = file.name
            val result = ownBackupPattern.matchEntire(name)
            if (result != null) {
                try {
                    ret.add(result.groups[1]!!.value.toInt())
                } catch (e: NumberFormatException) {
                    Timber.tag(TAG).d(e, "Failed to parse number for file %s", file.name)
                }
            }
        }

        return ret
    }

    /**
     * Opened lazily by openSink and reset to null by closeSink, so the next write reopens the
     * file.
     */
    private var sink: BufferedSink? = null

    /**
     * When true, log drops every message before it reaches the predicate.
     */
    @Volatile
    private var disabled = false

    private fun openSink(): BufferedSink {
        var s = sink
        if (s != null) {
            return s
        }

        Timber.tag(TAG)
        mkdirs(logDir)
        s = currentFile.sink(append = true).buffer()
        sink = s
        return s
    }

    /**
     * Synchronized so that writes, rotation and writeAllTo never interleave, and it must run off
     * the main thread. Each line is the date, a space, the level name, "/", the tag or "?", ": ",
     * and the message or "?". An IOException closes the sink so the next call reopens it.
     */
    @Synchronized
    internal fun writeLog(date: Date, priority: Int, tag: String?, message: String?) {
        ThreadChecks.assertBackgroundThread()
        try {
            rotateIfNeeded()
            val osink = openSink()
            osink
                .writeUtf8(DATE_FORMAT.format(date))
                .writeUtf8(" ")
                .writeUtf8(priority.nameOf())
                .writeUtf8("/")
                .writeUtf8(tag ?: "?")
                .writeUtf8(": ")
                .writeUtf8(message ?: "?")
                .writeUtf8("\n")
                .flush()
        } catch (e: IOException) {
            closeSink()
            Timber.tag(TAG).d(e, "Failed to write log")
        }
    }

    /**
     * Truncates the target file, writes every log into it and closes it afterwards.
     */
    fun exportTo(file: File) {
        file.sink().buffer().use { sink ->
            writeAllTo(sink)
        }
    }

    /**
     * Walking indices in descending order emits the oldest backup first, so the output is
     * chronological, with the live file last. The caller's sink is flushed but not closed.
     */
    @Synchronized
    fun writeAllTo(sink: BufferedSink) {
        ThreadChecks.assertBackgroundThread()
        val it = findBackupIndices().descendingIterator()
        while (it.hasNext()) {
            val idx = it.next()
            backupFile(idx).source().gzip().buffer().use { src ->
                src.readAll(sink)
            }
        }

        if (currentFile.isFile) {
            currentFile.source().buffer().use { source ->
                source.readAll(sink)
            }
        }

        sink.flush()
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= minLevel
    }

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // Skips this tree's own warnings, such as failed deletes, so that logging from a write
        // cannot recurse into another write.
        if (tag == TAG) {
            return // This is a log from the FileLoggingTree
        }

        if (disabled) return
        if (predicate(priority, tag, message, throwable)) {
            // The entry is filled on the calling thread, so the stored time is when log was
            // called, not when it is written.
            val entry: LogEntry = logEntryPool.acquire() ?: LogEntry()
            entry.set(priority, tag, message)
            taskExecutor.execute(entry)
        }
    }

    private inner class LogEntry : Runnable {
        private val date = Date()
        private var priority: Int = 0
        private var tag: String? = null
        private var message: String? = null

        /**
         * Clearing tag and message stops pooled entries from holding onto old text.
         */
        fun recycle() {
            tag = null
            message = null
            logEntryPool.release(this)
        }

        operator fun set(priority: Int, tag: String?, message: String) {
            this.date.time = DateUtils.currentTimeMillis
            this.priority = priority
            this.tag = tag
            this.message = message
        }

        override fun run() {
            writeLog(date, priority, tag, message)
            recycle()
        }
    }

    /**
     * The default predicate, which accepts every message.
     */
    private class AlwaysLoggable : Function4<Int, String?, String?, Throwable?, Boolean> {
        override fun invoke(
            p1: Int,
            p2: String?,
            p3: String?,
            p4: Throwable?
        ): Boolean {
            return true
        }
    }

    /**
     * Runs the initial prune and every LogEntry. The default one uses a single thread, so entries
     * are written in the order they were submitted.
     */
    interface TaskExecutor {
        fun execute(runnable: Runnable)
    }

    private class DefaultTaskExecutor : TaskExecutor {
        private val executor = Executors.newSingleThreadExecutor()

        override fun execute(runnable: Runnable) {
            executor.submit(runnable)
        }
    }

    /**
     * Defaults are cacheDir/logs, the package name, 5 backups, 1 MiB per file, VERBOSE, accept-all
     * and a single-thread executor. Only minLevel, maxBackups and predicate can be changed here.
     */
    class Builder(context: Context) {
        private val defaultPredicate = AlwaysLoggable()
        private var logDir: File = context.cacheDir.resolve("logs")
        private var baseName: String = context.packageName
        private var maxBackups = 5
        private var maxFileSize = 1024 * 1024L
        private var minLevel = Log.VERBOSE
        private var predicate: (priority: Int, tag: String?, message: String?, throwable: Throwable?) -> Boolean =
            defaultPredicate
        private var taskExecutor: TaskExecutor? = null

        fun build(): FileLoggingTree {
            return FileLoggingTree(
                predicate,
                logDir,
                baseName,
                maxBackups,
                maxFileSize,
                minLevel,
                taskExecutor ?: DefaultTaskExecutor()
            )
        }

        fun setMinLevel(minLevel: Int): Builder {
            this.minLevel = minLevel
            return this
        }

        fun setMaxBackups(maxBackups: Int): Builder {
            // check throws IllegalStateException, while the constructor's require would throw
            // IllegalArgumentException for the same value.
            check(maxBackups >= 1) { "The number of backups must be >= 1" }
            this.maxBackups = maxBackups
            return this
        }

        fun setPredicate(predicate: ((priority: Int, tag: String?, message: String?, throwable: Throwable?) -> Boolean)?): Builder {
            // Passing null restores the accept-all predicate.
            this.predicate = predicate ?: defaultPredicate
            return this
        }
    }

    companion object {
        private const val TAG = "FileLoggingTree"

        /**
         * Adds the zone offset, as in +0100, to each line. It is used only inside the synchronized
         * writeLog, so calls never overlap.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH)

        /**
         * Converts an android.util.Log priority to its name; any other value prints as UNKNOWN.
         */
        private fun Int.nameOf(): String {
            return when (this) {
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
}
