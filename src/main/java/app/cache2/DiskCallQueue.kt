/*
 * Stores logged HTTP calls as JSON files in a directory, one file per call, named from the call's
 * id and send time. It mirrors them in a priority queue ordered oldest first. The directory is
 * scanned once, lazily, on the first background-thread use; after that the lock-guarded queue
 * supplies ids and ordering. contains writes a call and enqueues it, find pops entries off the
 * queue, and sessionState reads the queued calls back from disk when iterated.
 */
package app.cache2

import files.FileUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.PriorityQueue
import okio.buffer
import okio.sink
import okio.source
import reporting.ErrorReporter
import threading.ThreadChecks

class DiskCallQueue(private val cacheDirectory: File) : IdCache {

    /**
     * Checked once without the lock and again inside it, so the listing runs once; volatile lets
     * the unlocked check see another thread's write.
     */
    @Volatile
    private var scanned = false

    private val lock = Any()
    private val queue = PriorityQueue<ShadowCall>()

    private val adapter =
        unnamed.JsonAdapters.moshi.c(LoggedHttpCall::class.java)

    // Takes a fresh snapshot of the queue each time it is iterated.
    private val calls: Sequence<LoggedHttpCall?> = sequence {
        ThreadChecks.assertBackgroundThread()
        scanDirectory()
        // Copying under the lock lets the disk reads run without holding it; calls enqueued later
        // are not in this pass.
        val snapshot = synchronized(lock) { queue.toList() }
        yieldAll(snapshot.asSequence().map(::loadCall))
    }

    /**
     * The file is written before the entry is enqueued; if any exception is thrown, it is
     * reported, false is returned and the queue is left unchanged.
     */
    override fun contains(call: LoggedHttpCall): Boolean {
        ThreadChecks.assertBackgroundThread()
        scanDirectory()

        val shadowCall = ShadowCall(id = call.id, sentRequestAt = call.sentRequestAt)
        try {
            fileFor(shadowCall).sink().buffer()
                .use {
                    adapter.toJson(it, call)
                }
        } catch (e: Exception) { // Json or IO
            ErrorReporter.report(e)
            return false
        }

        synchronized(lock) { queue.add(shadowCall) }
        return true
    }

    override fun sessionState(): Sequence<LoggedHttpCall?> = calls

    override fun find(sentRequestAt: Long, limit: Int): Set<String> {
        ThreadChecks.assertBackgroundThread()
        scanDirectory()
        val out = mutableSetOf<String>()
        synchronized(lock) {
            // Pops while over limit or while the head is older than sentRequestAt; e.g. limit 2,
            // times 5, 7, 9 and cutoff 8 pop 5 (size), then 7 (age), and stop at 9. Only the
            // in-memory queue changes here.
            while (queue.size > limit || queue.peek()?.let { it.sentRequestAt < sentRequestAt } == true) {
                out.add(queue.poll().id)
            }
            return out
        }
    }

    override val ids: Set<String>
        get() {
            scanDirectory()
            return synchronized(lock) {
                queue.mapTo(LinkedHashSet<String>(queue.size), ShadowCall::id)
            }
        }

    private fun fileFor(shadowCall: ShadowCall): File {
        cacheDirectory.mkdirs()
        return File(cacheDirectory, "${shadowCall.id}@${shadowCall.sentRequestAt}.call")
    }

    private fun scanDirectory() {
        ThreadChecks.assertBackgroundThread()

        if (scanned) return

        synchronized(lock) {
            if (scanned) return

            // The greedy group takes everything up to the last '@', so "a@b@-12.call" gives id
            // "a@b" and time -12.
            val regex = "(.*)@(-?[0-9]+?)\\.call".toRegex()
            cacheDirectory.listFiles()
                ?.asSequence()
                ?.filter { it.name.endsWith(suffix = ".call") }
                ?.forEach { file ->
                    val result = regex.matchEntire(file.name)
                    if (result != null) {
                        val id = result.groupValues[1]
                        val sentRequestAt = result.groupValues[2]
                        // Only the file name is parsed here; the call itself is read lazily.
                        queue.add(
                            ShadowCall(
                                id = id,
                                sentRequestAt = sentRequestAt.toLong()
                            )
                        )
                    } else {
                        // Files that end in .call but do not fit the name pattern are deleted
                        // rather than queued.
                        FileUtils.delete(file)
                    }
                }
            scanned = true
        }
    }

    private fun loadCall(shadowCall: ShadowCall): LoggedHttpCall? {
        return try {
            val file = fileFor(shadowCall)
            file.source().buffer().use(adapter::fromJson)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: IOException) { // Json
            ErrorReporter.report(e)
            null
        }
    }

    private data class ShadowCall(
        val id: String,
        val sentRequestAt: Long
    ) : Comparable<ShadowCall> {
        /**
         * Ties on send time fall back to id, so two calls sent at the same moment still get a
         * fixed order.
         */
        override fun compareTo(other: ShadowCall): Int {
            val bySentAt = compareValues(sentRequestAt, other.sentRequestAt)
            if (bySentAt != 0) return bySentAt
            return compareValues(id, other.id)
        }
    }

    companion object
}
