/*
 * Keeps logged HTTP calls in memory in a priority queue that is locked on itself by every method.
 * The two methods that return sequences copy their results under the lock when first iterated and
 * yield them afterwards, so callers never walk the live queue.
 */
package com.zendeno.common.network.interceptor

import java.util.PriorityQueue

internal class InMemoryCallStorage : CallStorage {
  private val calls = PriorityQueue<LoggedHttpCall>()

  override fun addCall(call: LoggedHttpCall): Boolean {
    synchronized(calls) {
      calls += call
    }
    return true
  }

  override fun cleanup(maxAge: Long, maxCount: Int): Set<String> {
    require(maxCount >= 0)

    val deletedIds = mutableSetOf<String>()
    synchronized(calls) {
      // Removes calls from the head, whose order comes from LoggedHttpCall's comparison. It keeps
      // going while the queue holds more than maxCount or the head was sent before maxAge. For
      // example, five calls with maxCount 3 lose at least two.
      while (calls.size > maxCount || calls.peek()?.sentRequestAt?.let { it < maxAge } == true) {
        deletedIds += calls.poll()!!.id
      }
    }
    return deletedIds
  }

  override fun clear(): Set<String> {
    return synchronized(calls) {
      val ids = calls.mapTo(LinkedHashSet(calls.size), LoggedHttpCall::id)
      calls.clear()
      ids
    }
  }

  override fun getCall(id: String): LoggedHttpCall? {
    return synchronized(calls) {
      calls.find { it.id == id }
    }
  }

  override fun getCallsMatching(ids: Set<String>): Sequence<LoggedHttpCall> = sequence {
    val matching = synchronized(calls) { calls.filter { it.id in ids } }
    yieldAll(matching)
  }

  override fun getAllCalls(): Sequence<LoggedHttpCall> = sequence {
    val list = synchronized(calls) { calls.toList() }
    yieldAll(list)
  }

  override fun getIds(): Set<String> {
    return synchronized(calls) {
      calls.mapTo(LinkedHashSet(calls.size), LoggedHttpCall::id)
    }
  }
}
