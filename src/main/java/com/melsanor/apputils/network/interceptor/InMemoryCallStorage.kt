/*
 * Keeps logged calls in a priority queue, locking on it for every access, so the head is the least
 * call by LoggedHttpCall's ordering; readers copy it under the lock and return the copy.
 */
package com.melsanor.apputils.network.interceptor

import java.util.LinkedHashSet
import java.util.PriorityQueue

internal class InMemoryCallStorage: CallStorage {

    private val calls = PriorityQueue<LoggedHttpCall>()

    /**
     * The block reruns at each iteration, so every traversal takes a fresh copy instead of the one
     * from construction.
     */
    private val allCalls: Sequence<LoggedHttpCall> = sequence {
        yieldAll(synchronized(calls) { calls.toList() })
    }


    override fun addCall(call: LoggedHttpCall): Boolean {
        synchronized(calls) { calls.add(call) }
        return true
    }

    override fun cleanup(maxAge: Long, maxCount: Int): Set<String> {
        require(maxCount >= 0)
        val removed = LinkedHashSet<String>()
        synchronized(calls) {
            // maxAge acts as a cutoff on sentRequestAt and is checked only at the head: with
            // maxCount 2 and five calls, three heads are polled, then more while the head is
            // older.
            while (calls.size > maxCount || calls.isNotEmpty() && calls.peek()!!.sentRequestAt < maxAge) {
                removed.add(calls.poll()!!.id)
            }
        }
        return removed
    }

    override fun clear(): Set<String> = synchronized(calls) {
        calls.mapTo(LinkedHashSet(calls.size)) { it.id }
            .also { calls.clear() }
    }

    override fun getCall(id: String) = synchronized(calls) {
        calls.find { it.id == id }
    }

    override fun getAllCalls() = allCalls

    override fun getCallsMatching(ids: Set<String>): Sequence<LoggedHttpCall> = sequence {
        yieldAll(synchronized(calls) { calls.filter { it.id in ids } })
    }

    override fun getIds(): Set<String> = synchronized(calls) {
        LinkedHashSet<String>(calls.size).apply { calls.mapTo(this) { it.id } }
    }
}
