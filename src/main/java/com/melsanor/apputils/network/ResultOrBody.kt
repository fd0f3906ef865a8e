package com.melsanor.apputils.network

import okhttp3.ResponseBody

/**
 * Container for either a result or an error body.
 *
 * @see Body
 * @see Result
 */
@ExperimentalNetworkResults
sealed class ResultOrBody<out T> {
    /**
     * Holds the converted value when the result converter succeeds.
     */
    data class Result<T>(val result: T) : ResultOrBody<T>()
    /**
     * Holds the parse error together with the unread original body.
     */
    data class Body(val error: Throwable, val body: ResponseBody) : ResultOrBody<Nothing>()
}
