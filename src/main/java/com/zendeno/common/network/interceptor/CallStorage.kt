/*
 * Contract for storing logged HTTP calls by id, with lookup, enumeration, age- and count-bounded
 * cleanup, and clearing.
 */
package com.zendeno.common.network.interceptor

import kotlin.sequences.Sequence

interface CallStorage {

    fun addCall(call: LoggedHttpCall): Boolean

    fun getCall(id: String): LoggedHttpCall?

    fun getCallsMatching(ids: Set<String>): Sequence<LoggedHttpCall>

    fun getIds(): Set<String>

    fun getAllCalls(): Sequence<LoggedHttpCall>

    fun cleanup(maxAge: Long, maxCount: Int): Set<String>

    fun clear(): Set<String>
}
