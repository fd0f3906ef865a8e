package com.salesforce.android.smi.network.internal.api

import com.salesforce.android.smi.network.internal.util.fibonacci

/**
 * A backoff with a Fibonacci sequence.
 */
data class FibonacciBackoff(val maxRetry: Int = MAX_RETRY, val ceiling: Int = RETRY_CEILING) {

    companion object {
        const val MAX_RETRY = 5
        const val RETRY_CEILING = 5
        const val SECOND_TO_MS = 1000L
    }

    /**
     * How many times this backoff has been incremented since the last reset.
     */
    var retryCount = 0
        private set

    /**
     * Counts past ceiling all give the same delay, so the backoff stops growing once retryCount
     * reaches ceiling.
     */
    private val cappedRetryCount get() = if (retryCount >= ceiling) ceiling else retryCount

    /**
     * retryCount is left out because it is a body property, so it also plays no part in equals or
     * hashCode.
     */
    override fun toString(): String = "FibonacciBackoff(maxRetry=$maxRetry, ceiling=$ceiling)"

    /**
     * Backoff in milliseconds for the current retry count, capped at [ceiling].
     */
    fun currentBackoff() = SECOND_TO_MS * fibonacci(cappedRetryCount)

    /**
     * Postfix increment, so this returns the count from before the increment.
     */
    fun increment() = retryCount++

    fun reset(): FibonacciBackoff {
        retryCount = 0
        return this
    }

    /**
     * A [maxRetry] of -1 retries without limit.
     */
    fun shouldRetry() = maxRetry == -1 || retryCount < maxRetry
}
