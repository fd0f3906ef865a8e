/*
 * Persists logged HTTP calls as one JSON file per call and keeps an in-memory priority queue of
 * keys ordered by send time, then id. The queue is built lazily from file names by loadIndex,
 * which every public member calls before it touches the queue. Readers copy the matching keys
 * under the lock and then parse the files outside it. addCall writes the file before it indexes
 * the key, so a failed write leaves no entry. cleanup and clear drop files and keys together and
 * return the removed ids.
 */
package com.melsanor.apputils.network.interceptor

import com.melsanor.apputils.common.BonAppUtilsErrorReporting
import com.melsanor.apputils.common.concurrent.ensureNotMainThread
import com.melsanor.apputils.common.io.Files
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.PriorityQueue
import okio.buffer
import okio.sink
import okio.source

class DiskCallStorage(private val directory: File) : CallStorage {

    /**
     * Serializes one LoggedHttpCall per file as JSON; readCall and addCall are its only users.
     */
    private val adapter = moshi.adapter(LoggedHttpCall::class.java)
    private val lock = Any()
    /**
     * The head is the key with the smallest sentRequestAt. The queue is only read or changed while
     * holding lock.
     */
    private val calls = PriorityQueue<CallKey>()
    /**
     * The first check runs outside the lock, so the flag is volatile; a thread that sees true also
     * sees the queue filled by another thread.
     */
    @Volatile private var loaded = false

    private fun fileFor(key: CallKey): File {
        directory.mkdirs()
        return File(directory, "${key.id}@${key.sentRequestAt}.call")
    }

    /**
     * Builds the in-memory index from the stored file names once; files with unexpected names are deleted.
     */
    private fun loadIndex() {
        ensureNotMainThread()
        if (!loaded) {
            synchronized(lock) {
                if (!loaded) {
                    val pattern = """(.*)@(-?[0-9]+?)\.call""".toRegex()
                    directory.listFiles()
                        ?.asSequence()
                        ?.filter { it.name.endsWith(".call") }
                        ?.forEach { file ->
                            val match = pattern.matchEntire(file.name)
                            if (match != null) {
                                val id = match.groupValues[1]
                                val sentRequestAtString = match.groupValues[2]
                                val sentRequestAt = sentRequestAtString.toLong()
                                calls.add(CallKey(id, sentRequestAt))
                            } else {
                                Files.deleteFile(file)
                            }
                        }
                    loaded = true
                }
            }
        }
    }

    private fun readCall(key: CallKey): LoggedHttpCall? {
        try {
            // use closes the file even if parsing throws. A missing file means the call was
            // removed after its key was copied.
            return fileFor(key).source().buffer().use { adapter.fromJson(it) }
        } catch (e: FileNotFoundException) {
            return null
        } catch (e: IOException) {
            BonAppUtilsErrorReporting.reportCaughtThrowable(e)
            return null
        }
    }

    /**
     * The sequence body runs again on each iteration, so the thread check and the key snapshot
     * happen when it is consumed rather than when the property is created. Keys whose files are
     * gone or unreadable are skipped.
     */
    override val allCalls: Sequence<LoggedHttpCall> = sequence {
        ensureNotMainThread()
        loadIndex()
        val callsCopy = synchronized(lock) { calls.toList() }
        yieldAll(
            callsCopy
                .asSequence()
                .mapNotNull { readCall(it) }
        )
    }

    override val ids: Set<String>
        get() {
            loadIndex()
            synchronized(lock) {
                return calls.mapTo(LinkedHashSet(calls.size), CallKey::id)
            }
        }

    override fun addCall(call: LoggedHttpCall): Boolean {
        ensureNotMainThread()
        loadIndex()
        val key = CallKey(call.id, call.sentRequestAt)
        try {
            // Any exception during the write, from I/O or from the adapter, is reported, and false
            // is returned with the key left unindexed.
            fileFor(key).sink().buffer().use { adapter.toJson(it, call) }
        } catch (e: Exception) {
            BonAppUtilsErrorReporting.reportCaughtThrowable(e)
            return false
        }
        synchronized(lock) {
            calls.add(key)
        }
        return true
    }

    override fun cleanup(maxAge: Long, maxCount: Int): Set<String> {
        ensureNotMainThread()
        loadIndex()
        val removed = LinkedHashSet<String>()
        synchronized(lock) {
            // Oldest calls are removed first, until at most maxCount remain and the oldest was
            // sent at or after maxAge; the loop stops on empty. Each removed call's file is deleted
            // along with its index entry, and the removed ids are returned.
            while (!(calls.size <= maxCount && (calls.isEmpty() || calls.peek()!!.sentRequestAt >= maxAge))) {
                // Example: maxCount 2, maxAge 100, keys sent at 50, 120 and 130. The key at 50 is
                // polled because the size is 3; the loop then stops with size 2 and head 120, and
                // one id is returned.
                val key = calls.poll()!!
                Files.deleteFile(fileFor(key))
                removed += key.id
            }
        }
        return removed
    }

    override fun clear(): Set<String> {
        ensureNotMainThread()
        loadIndex()
        synchronized(lock) {
            val removed = LinkedHashSet<String>(calls.size)
            calls.forEach { it.id.let { id ->
                Files.deleteFile(fileFor(it))
                removed += id
            }}
            calls.clear()
            return removed
        }
    }

    override fun getCall(id: String): LoggedHttpCall? {
        // The index is loaded first so stored calls are found on a fresh instance.
        loadIndex()
        // Only keys are searched under the lock; the file is read after the lock is released.
        val keyToRead = synchronized(lock) { calls.firstOrNull { it.id == id } }
        return keyToRead?.let(::readCall)
    }

    override fun getCallsMatching(ids: Set<String>): Sequence<LoggedHttpCall> = sequence {
        ensureNotMainThread()
        loadIndex()
        val matchingKeys = synchronized(lock) { calls.filter { it.id in ids } }
        yieldAll(
            matchingKeys
                .asSequence()
                .mapNotNull { readCall(it) }
        )
    }

    companion object

    private data class CallKey(val id: String, val sentRequestAt: Long) : Comparable<CallKey> {
        /**
         * Ties on send time fall back to the id, so two calls sent at the same moment still get a
         * fixed order.
         */
        override fun compareTo(other: CallKey): Int =
            compareValues(sentRequestAt, other.sentRequestAt).takeIf { it != 0 }
                ?: compareValues(id, other.id)

        override fun toString(): String = "ShadowCall(id=$id, sentRequestAt=$sentRequestAt)"
    }
}
