/*
 * Counts retry attempts and turns the count into a delay: fibonacci of the attempt, capped at
 * ceiling, converted to milliseconds and never below one second.
 */
package app.messaging.network

import numbers.fibonacci

data class FibonacciBackoff(
	val maxRetry: Int,
	private val ceiling: Int,

	) {
	/**
	 * This is not a constructor property, so equals ignores it and copy starts the new instance at
	 * 0.
	 */
	private var attempt = 0

	fun nextDelayMillis(): Long {
		val fibValue = fibonacci(cappedAttempt()) // Fibonacci number for the capped attempt
		return (fibValue * 1000L).coerceAtLeast(
			1000L
		) // Convert to milliseconds, ensure minimum 1 second
	}

	/**
	 * With ceiling 5, attempt 8 uses fibonacci(5), so the delay stops growing after the ceiling.
	 */
	private fun cappedAttempt(): Int = if (attempt < ceiling) attempt else ceiling

	fun incrementAttempt() = attempt++

	fun reset(): FibonacciBackoff {
		attempt = 0
		return this
	}

	/**
	 * A maxRetry of -1 means unlimited retries.
	 */
	fun hasRetriesLeft(): Boolean = maxRetry == -1 || attempt < maxRetry

	companion object
}
