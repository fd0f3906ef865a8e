/*
 * Runs a suspending block until it returns, retrying failures while the count and a predicate
 * allow, with a backoff call between attempts.
 */
package com.melsanor.apputils.common.coroutines

import java.util.concurrent.CancellationException

/**
 * Allows a retry only for errors that are not RuntimeException.
 */
private val checkedExceptionsPredicate: (attempt: Int, error: Throwable) -> Boolean =
    { _, error -> error !is RuntimeException }

public val checkedExceptions: (attempt: Int, error: Throwable) -> Boolean
    get() = checkedExceptionsPredicate

/**
 * With count 2 the block runs at most three times, as attempts 0, 1 and 2.
 */
public suspend fun <R> withRetry(
    count: Int = Int.MAX_VALUE,
    backoff: suspend (attempt: Int, error: Throwable) -> Unit = noBackoff,
    shouldRetry: (attempt: Int, error: Throwable) -> Boolean = { _, _ -> true },
    block: suspend (attempt: Int) -> R,
): R {
    require(count >= 0) { "The retry count cannot be negative (was $count)" }
    var attempt = 0
    var firstError: Throwable? = null
    while (true) {
        try {
            return block(attempt)
        } catch (e: Exception) {
            // Each failure carries the first one as suppressed, so the thrown exception links
            // back to the first attempt.
            firstError?.let(e::addSuppressed)
            when {
                // Cancellation is rethrown at once and never retried.
                e is CancellationException -> throw e
                attempt >= count || !shouldRetry(attempt, e) -> throw e
            }
            attempt += 1
            // Receives the next attempt's number, starting at 1.
            backoff(attempt, e)
            if (firstError == null) firstError = e
        }
    }
}
