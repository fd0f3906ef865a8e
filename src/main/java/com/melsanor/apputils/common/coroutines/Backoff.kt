package com.melsanor.apputils.common.coroutines

import com.melsanor.apputils.common.util.exponentialBackoffDelayForAttempt
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Backoff that disables any delay, so that retries happen as soon as possible.
 */
val noBackoff: suspend (Int, Throwable?) -> Unit = { _, _ -> }

/**
 * A wrapper for backoffs.
 */
fun backoff(block: suspend (Int, Throwable) -> Unit): suspend (Int, Throwable) -> Unit = block

/**
 * Create a backoff which will wait for [delay] duration before every retry.
 * If [delay] is zero any retries will happen as soon as possible.
 *
 * @throws IllegalArgumentException if the [delay] is negative.
 */
fun fixedBackoff(delay: Duration): suspend (Int, Throwable) -> Unit {
    // Checked at creation so an invalid delay fails where the backoff is built, not on the first
    // retry.
    if (delay.isNegative()) {
        throw IllegalArgumentException("Delay must be >= 0 (was $delay)")
    }
    // The attempt number and error are ignored; every retry waits the same time.
    return { _, _ ->
        kotlinx.coroutines.delay(delay.inWholeMilliseconds)
    }
}

/**
 * Create a backoff which will wait for [delay] duration before every retry.
 * If [delay] is zero any retries will happen as soon as possible.
 *
 * @throws IllegalArgumentException if the [delay] is negative.
 */
fun fixedBackoff(delay: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS): suspend (Int, Throwable) -> Unit {
    // Zero is allowed and gives retries with no wait.
    if (delay < 0) {
        throw IllegalArgumentException("Delay must be >= 0 (was $delay $timeUnit)")
    }
    // TimeUnit.toMillis truncates, so sub-millisecond units round down and a delay under 1 ms does
    // not wait.
    return { _, _ ->
        kotlinx.coroutines.delay(timeUnit.toMillis(delay))
    }
}

/**
 * Create a backoff which will wait for an exponentially increasing delay before every retry,
 * starting with [interval] and increasing for every attempt.
 *
 * @param interval initial delay which is multiplied on every attempt
 * @param jitter jitter factor applied to the delay
 * @param multiplier how much the previous [interval] will be increased with on every attempt
 * @throws IllegalArgumentException if [interval] is negative.
 */
fun exponentialBackoff(
    interval: Duration,
    jitter: Double = 0.5,
    multiplier: Double = 2.0
) =
    backoff { n, _ ->
        if (interval.isNegative()) {
            // The check sits inside the returned lambda, so a negative interval is reported on the
            // first retry rather than when the backoff is created.
            throw IllegalArgumentException("Interval must be >= 0 (was $interval)")
        }
        // Truncated to whole milliseconds, so a computed delay under 1 ms becomes 0 and the retry
        // is not delayed.
        val delay = exponentialBackoffDelayForAttempt(
                interval = interval,
                attempt = n,
                randomizationFactor = jitter,
                multiplier = multiplier).inWholeMilliseconds
        kotlinx.coroutines.delay(delay)
    }

/**
 * Create a backoff which will wait for an exponentially increasing delay before every retry,
 * starting with [interval] and increasing for every attempt.
 *
 * @param interval initial delay which is multiplied on every attempt
 * @param timeUnit time unit for [interval]
 * @param jitter jitter factor applied to the delay
 * @param multiplier how much the previous [interval] will be increased with on every attempt
 * @throws IllegalArgumentException if the [interval] is negative.
 */
fun exponentialBackoff(
    interval: Long,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    jitter: Double = 0.5,
    multiplier: Double = 2.0
) =
    backoff { n, _ ->
        if (interval < 0) {
            // As with the Duration overload, this throws only when a retry runs, not when the
            // backoff is built.
            throw IllegalArgumentException("Interval must be >= 0 (was $interval $timeUnit)")
        }
        val delay = exponentialBackoffDelayForAttempt(
                interval = interval,
                attempt = n,
                timeUnit = timeUnit,
                randomizationFactor = jitter,
                multiplier = multiplier)
        // The TimeUnit overload of the calculation is passed to delay directly, so its result is
        // taken as milliseconds.
        kotlinx.coroutines.delay(delay)
    }

/**
 * Wrap a [backoff] with a minimum and maximum delay.
 *
 * Every retry waits at least the start of [delayLimits]. The wrapped backoff is cut off
 * once the end of [delayLimits] is reached.
 *
 * @param delayLimits range of the minimum and maximum delay to wait
 * @param timeUnit time unit for the [delayLimits], default is milliseconds (ms).
 * @throws IllegalArgumentException if the minimum delay is negative or larger than the maximum delay.
 * @see inRange overload with [Long] parameters
 */
fun (suspend (Int, Throwable) -> Unit).inRange(
    delayLimits: LongRange,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS
) =
    inRange(
        minDelay = delayLimits.first,
        maxDelay = delayLimits.last,
        timeUnit = timeUnit)

/**
 * Wrap a [backoff] with a minimum and maximum delay.
 *
 * Every retry waits at least the start of [delayLimits]. The wrapped backoff is cut off
 * once the end of [delayLimits] is reached.
 *
 * @param delayLimits range of the minimum and maximum delay to wait
 * @throws IllegalArgumentException if the minimum delay is negative or larger than the maximum delay.
 * @see inRange overload with [LongRange] parameter
 */
fun (suspend (Int, Throwable) -> Unit).inRange(
    delayLimits: ClosedRange<Duration>
) =
    inRange(
        minDelay = delayLimits.start.inWholeMilliseconds,
        maxDelay = delayLimits.endInclusive.inWholeMilliseconds,
        timeUnit = TimeUnit.MILLISECONDS)

/**
 * Wrap a [backoff] with a minimum and maximum delay.
 *
 * Every retry waits at least [minDelay]. The wrapped backoff is cut off once [maxDelay] is reached.
 *
 * @param minDelay optional minimum delay to wait. No delays shorter than this will occur
 * @param maxDelay optional maximum delay to wait. No delays longer than this will occur
 * @throws IllegalArgumentException if [minDelay] is negative or larger than [maxDelay].
 * @see inRange overload with [LongRange] parameter
 */
fun (suspend (Int, Throwable) -> Unit).inRange(
    minDelay: Duration = Duration.ZERO,
    maxDelay: Duration = Duration.INFINITE
) = inRange(
    minDelay = minDelay.inWholeMilliseconds,
    maxDelay = maxDelay.inWholeMilliseconds,
    timeUnit = TimeUnit.MILLISECONDS)

/**
 * Wrap a [backoff] with a minimum and maximum delay.
 *
 * Every retry waits at least [minDelay]. The wrapped backoff is cut off once [maxDelay] is reached.
 *
 * @param minDelay optional minimum delay to wait. No delays shorter than this will occur
 * @param maxDelay optional maximum delay to wait. No delays longer than this will occur
 * @param timeUnit time unit for the [minDelay] & [maxDelay], default is milliseconds (ms).
 * @throws IllegalArgumentException if [minDelay] is negative or larger than [maxDelay].
 * @see inRange overload with [ClosedRange] parameter
 */
fun (suspend (Int, Throwable) -> Unit).inRange(
    minDelay: Long = 0,
    maxDelay: Long = Long.MAX_VALUE,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS
): suspend (Int, Throwable) -> Unit {
    // A negative minimum would make the minimum-delay child end at once, so it is rejected when
    // the wrapper is built.
    if (minDelay < 0) {
        throw IllegalArgumentException("Min delay must be >= 0, was min=$minDelay, max=$maxDelay")
    }
    if (maxDelay < minDelay) {
        // Reached only when maxDelay is smaller than minDelay, since minDelay is already known to
        // be non-negative here.
        throw IllegalArgumentException("Max delay must be >= 0, was min=$minDelay, max=$maxDelay")
    }

    // Equal limits leave one possible delay, so a fixed backoff gives the same wait without
    // starting a scope and a timeout.
    if (minDelay == maxDelay) {
        return fixedBackoff(
            delay = minDelay,
            timeUnit = timeUnit)
    }

    // The returned backoff waits max(minDelay, wrapped time) capped at maxDelay: with min=100 ms,
    // max=1000 ms, a wrapped 50 ms waits 100 ms, a wrapped 400 ms waits 400 ms and a wrapped 5000
    // ms is cancelled at 1000 ms.
    return { n, t ->
        coroutineScope {
            // The scope waits for this child, so at least the minimum delay passes
            launch {
                // Runs alongside the wrapped backoff rather than before it, so the two waits
                // overlap instead of adding up.
                kotlinx.coroutines.delay(timeUnit.toMillis(minDelay))
            }
            // The wrapped backoff is cancelled once the maximum delay is reached
            withTimeoutOrNull(timeUnit.toMillis(maxDelay)) {
                // Cancelling the wrapped backoff on timeout ends only its wait; no exception
                // escapes, so the retry still proceeds after maxDelay.
                this@inRange(n, t)
            }
        }
    }
}
