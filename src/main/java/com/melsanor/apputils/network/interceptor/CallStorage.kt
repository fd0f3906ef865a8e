package com.melsanor.apputils.network.interceptor

import kotlin.sequences.Sequence

/**
 * Storage for logged calls. The logged HTTP request/response body is not stored
 * here (see [CallBodyStorage]).
 */
internal interface CallStorage {
    /**
     * Returns the IDs of all calls known by this storage.
     */
    val ids: Set<String>

    /**
     * Returns a sequence which may be used to access all calls known by this storage.
     */
    val allCalls: Sequence<LoggedHttpCall>

    /**
     * Returns a sequence which may be used to access the calls known by this storage, similar to
     * [allCalls], limited to the calls identified by [ids].
     */
    fun getCallsMatching(ids: Set<String>): Sequence<LoggedHttpCall>

    /**
     * Returns the [LoggedHttpCall] identified by [id], or `null` if there's no such instance in
     * this storage.
     */
    fun getCall(id: String): LoggedHttpCall?

    /**
     * Adds a [call] to this storage.
     */
    fun addCall(call: LoggedHttpCall): Boolean

    /**
     * Clears this storage, returning the identifiers of removed calls.
     */
    fun clear(): Set<String>

    /**
     * Deletes calls older than [maxAge] and/or calls exceeding [maxCount], returning the
     * identifiers of removed calls. To remove all calls, use [clear].
     */
    fun cleanup(maxAge: Long, maxCount: Int): Set<String>
}
