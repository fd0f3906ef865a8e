/*
 * Stores logged HTTP calls as one JSON file per call in a directory, and keeps an in-memory
 * priority queue of keys (id plus send time) ordered oldest first. Every public method except
 * getIds first runs loadIndex, which builds the queue from file names once. Writes and file reads
 * happen outside the lock. The queue is changed or copied only inside it. cleanup and clear delete
 * both the queue entries and their files, and return the removed ids.
 */
package com.zendeno.common.network.interceptor

import com.melsanor.apputils.common.BonAppUtilsErrorReporting
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.melsanor.apputils.common.io.deleteFile
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.PriorityQueue
import okio.buffer
import okio.sink
import okio.source

class DiskCallStorage(cacheDirectory: File) : CallStorage {

    /**
     * Volatile so that the unlocked first check in loadIndex sees the true written inside the
     * lock.
     */
    @Volatile
    private var indexed = false

    private val directory = cacheDirectory

    private val lock = Any()

    /**
     * all access to [calls] must be kept synchronized using [lock]. See [loadIndex] and usages.
     */
    private val calls = PriorityQueue<ShadowCall>()

    private val callAdapter = moshi.adapter<LoggedHttpCall>(LoggedHttpCall::class.java)

    override fun getAllCalls(): Sequence<LoggedHttpCall> =
        sequence {
            ensureNotMainThread()
            loadIndex()
            synchronized(lock) {
                // The keys are copied under the lock so files are parsed without holding it; the
                // sequence body runs only when iterated, on the consuming thread.
                calls.toList()
            }
                .asSequence()
                .mapNotNull { readCall(it) }
                .let { yieldAll(it) }
        }

    private fun fileFor(key: ShadowCall) = File(directory, "${key.id}@${key.sentRequestAt}.call")
        .also { directory.mkdirs() }

    /**
     * Loads the index of stored calls from disk once, using double-checked locking.
     */
    private fun loadIndex() {
        ensureNotMainThread()
        if (indexed) return

        synchronized(lock) {
            if (indexed) return
            val formatRegex = """(.*)@(-?[0-9]+?)\.call""".toRegex()
            directory.listFiles()
                ?.filter { it.name.endsWith(".call") }
                ?.forEach {
                    val match = formatRegex.matchEntire(it.name)
                    if (match != null) {
                        calls += ShadowCall(match.groupValues[1], match.groupValues[2].toLong())
                    } else {
                        // A name such as "x.call", which ends in .call but has no "@time" part,
                        // can't be indexed, so the file is removed.
                        it.deleteFile()
                    }
                }
            indexed = true
        }
    }

    internal fun readCall(key: ShadowCall): LoggedHttpCall? {
        return try {
            val source = fileFor(key).source()
            val buffer = source.buffer()
            buffer.use { callAdapter.fromJson(it) }
        } catch (e: FileNotFoundException) {
            // Ignore
            null
        } catch (e: IOException) {
            // Report the error but don't throw
            BonAppUtilsErrorReporting.reportCaughtThrowable(e)
            null
        }
    }

    override fun addCall(call: LoggedHttpCall): Boolean {
        ensureNotMainThread()
        loadIndex()

        val key = ShadowCall(call.id, call.sentRequestAt)
        try {
            val sink = fileFor(key).sink()
            val buffer = sink.buffer()
            buffer.use { callAdapter.toJson(buffer, call) }
        } catch (e: Exception) {
            BonAppUtilsErrorReporting.reportCaughtThrowable(e)
            // On a failed write the key is never indexed, so the call stays invisible to readers.
            return false
        }
        synchronized(lock) {
            calls += key
            return true
        }
    }

    override fun cleanup(
        maxAge: Long,
        maxCount: Int,
    ): Set<String> {
        ensureNotMainThread()
        loadIndex()

        val removed = mutableSetOf<String>()
        synchronized(lock) {
            // The head is the oldest call, so the oldest calls go first, and maxAge is compared
            // directly with the send time as a cutoff. E.g. times 10, 20, 30 with maxCount 2 and
            // maxAge 15: 10 is removed, then the loop stops because the size is 2 and 20 is not
            // below 15.
            while (calls.size > maxCount || (calls.isNotEmpty() && calls.peek().sentRequestAt < maxAge)) {
                val first = calls.poll()
                fileFor(first).deleteFile()
                removed += first.id
            }
        }

        return removed
    }

    override fun clear(): Set<String> {
        ensureNotMainThread()
        loadIndex()

        val removed = mutableSetOf<String>()
        synchronized(lock) {
            calls.forEach {
                fileFor(it).deleteFile()
                removed += it.id
            }
            calls.clear()
        }

        return removed
    }

    override fun getCall(id: String): LoggedHttpCall? =
        synchronized(lock) {
            // loadIndex takes the same lock again, which is allowed because synchronized is
            // reentrant. The file itself is read after the lock is released.
            loadIndex()
            calls.firstOrNull { it.id == id }
        }?.let { readCall(it) }

    override fun getCallsMatching(ids: Set<String>): Sequence<LoggedHttpCall> =
        sequence {
            ensureNotMainThread()
            loadIndex()

            val filtered = synchronized(lock) { calls.filter { it.id in ids } }
            filtered
                .asSequence()
                .mapNotNull { readCall(it) }
                .let { yieldAll(it) }
        }

    override fun getIds(): Set<String> {
        loadIndex()

        val result = mutableSetOf<String>()
        synchronized(lock) {
            result.addAll(calls.map { it.id })
        }

        return result
    }

    /**
     * Ordering by time and then by id gives a total order, so the queue head is the oldest call
     * even when two calls share a timestamp.
     */
    internal data class ShadowCall(
        val id: String,
        val sentRequestAt: Long,
    ) : Comparable<ShadowCall> {
        override fun compareTo(other: ShadowCall): Int {
            val timeResult = sentRequestAt.compareTo(other.sentRequestAt)
            return if (timeResult == 0) {
                id.compareTo(other.id)
            } else {
                timeResult
            }
        }
    }

    companion object
}
