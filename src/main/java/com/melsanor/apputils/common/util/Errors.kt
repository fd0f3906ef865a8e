@file:JvmName("Errors")

package com.melsanor.apputils.common.util

import androidx.annotation.VisibleForTesting
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.random.Random
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The default multiplier when calculating the exponential backoff.
 */
const val DEFAULT_MULTIPLIER = 2.0

/**
 * The default randomization factor when calculating the exponential backoff.
 */
const val DEFAULT_RANDOMIZATION_FACTOR = 0.5

/**
 * Calculate the delay for a particular retry attempt, given the base interval, using randomized
 * exponential backoff.
 *
 * The time for retry _n_ will be randomly distributed between `interval * multiplier^(n-1) * (1 - randomizationFactor)`
 * and `interval * multiplier^(n-1) * (1 + randomizationFactor)`. E.g., with default parameters:
 *
 * ```
 * interval = 1 s
 * multiplier = 2.0
 * randomizationFactor = 0.5
 *
 * - 1st attempt: 0 s
 * - 2nd attempt: between 0.5 and 1.5 s
 * - 3rd attempt: between 1.0 and 3.0 s
 * - 4th attempt: between 2.0 and 6.0 s
 * ...etc.
 * ```
 *
 * In general the average wait time before retry _n_ is `interval * multiplier^(n-1)`.
 *
 * @param interval The base retry interval. Units will be the same as timeUnit.
 * @param timeUnit The time units for interval.
 * @param attempt  The retry attempt number.
 *
 * @return The calculated retry delay, in milliseconds.
 */
@JvmOverloads
fun exponentialBackoffDelayForAttempt(
    interval: Long,
    timeUnit: TimeUnit,
    attempt: Int,
    randomizationFactor: Double = DEFAULT_RANDOMIZATION_FACTOR,
    multiplier: Double = DEFAULT_MULTIPLIER,
): Long = exponentialBackoffDelayForAttempt(
    interval = TimeUnit.MILLISECONDS.convert(interval, timeUnit),
    attempt = attempt,
    randomizationFactor = randomizationFactor,
    multiplier = multiplier,
    limits = null,
)

/**
 * Compile error for callers, pointing at the replacement; the Long attempt is narrowed with toInt.
 */
@Deprecated(
    level = DeprecationLevel.ERROR,
    replaceWith = ReplaceWith(
        "exponentialBackoffDelayForAttempt(interval, TimeUnit.MILLISECONDS, attempt.toInt(), randomizationFactor, multiplier)",
        "java.util.concurrent.TimeUnit",
    ),
    message = "Use exponentialBackoffDelayForAttempt",
)
fun exponentialBackoff(
    interval: Long,
    attempt: Long,
    randomizationFactor: Double = DEFAULT_RANDOMIZATION_FACTOR,
    multiplier: Double = DEFAULT_MULTIPLIER
): Long = exponentialBackoffDelayForAttempt(
    interval = interval,
    timeUnit = TimeUnit.MILLISECONDS,
    attempt = attempt.toInt(),
    randomizationFactor = randomizationFactor,
    multiplier = multiplier,
)

/**
 * The Duration is truncated to whole milliseconds first, so an interval under 1 ms fails the
 * interval > 0 check.
 */
fun exponentialBackoffDelayForAttempt(
    interval: Duration,
    attempt: Int,
    randomizationFactor: Double = DEFAULT_RANDOMIZATION_FACTOR,
    multiplier: Double = DEFAULT_MULTIPLIER,
): Duration = exponentialBackoffDelayForAttempt(
    interval = interval.inWholeMilliseconds,
    attempt = attempt,
    randomizationFactor = randomizationFactor,
    multiplier = multiplier,
    limits = null,
).toDuration(DurationUnit.MILLISECONDS)

/**
 * Core calculation in milliseconds. When limits is given it receives the range the result was
 * drawn from, so tests can check the random value against it.
 */
@VisibleForTesting
fun exponentialBackoffDelayForAttempt(
    interval: Long,
    attempt: Int,
    randomizationFactor: Double,
    multiplier: Double,
    limits: ExponentialBackoffLimits? = null,
): Long {
    require(interval > 0L) { "interval must be > 0" }
    require(randomizationFactor in 0.0..1.0) { "randomizationFactor must be in range [0, 1]" }
    require(multiplier > 1.0) { "multiplier must be > 1" }
    require(attempt >= 0) { "attempt must be >= 0" }

    val lower: Long
    val upper: Long

    when (attempt) {
        // Attempt 0 is the first try and always gets no delay.
        0 -> {
            lower = 0L
            upper = 0L
        }
        else -> {
            // Mean delay grows geometrically: interval 1000 ms, multiplier 2.0, attempt 3 gives
            // 1000 * 2^2 = 4000 ms.
            val x = interval * multiplier.pow(attempt - 1)
            // With randomizationFactor 0.5 the example gives lower 2000 ms and upper 6000 ms.
            lower = ((1 - randomizationFactor) * x).roundToLong()
            upper = (x * (1 + randomizationFactor)).roundToLong()
        }
    }

    // Written before drawing, so the holder reflects the range even for attempt 0.
    limits?.lower = lower
    limits?.upper = upper

    // Random.nextLong needs lower < upper, so a zero-width range (attempt 0, or factor 0) returns
    // the bound directly. Otherwise upper itself is never returned.
    return if (lower == upper) lower else Random.nextLong(lower, upper)
}

/**
 * Removes the class specified as the type parameter from the stack trace of the receiver. The
 * type parameter must be specified as an explicit receiver, e.g.
 * `error.removeClassFromStacktrace<MyClass>()`.
 */
inline fun <reified C: Any> Throwable.removeClassFromStacktrace(): Throwable =
    removeClassFromStacktrace(C::class.java)

/**
 * Removes the specified class from the stack trace of the receiver.
 */
fun <T : Throwable> T.removeClassFromStacktrace(clazz: Class<*>): T =
    removeClassFromStacktrace(clazz.name)

/**
 * Removes the class with the specified className from the stack trace of the receiver.
 */
fun <T : Throwable> T.removeClassFromStacktrace(className: String): T =
    apply {
        // Last matching frame, so every frame from the top through the deepest occurrence of the
        // class is dropped.
        val offset =
            stackTrace
                .indexOfLast { it.className == className }

        //We make a copy from it _after_ the class we want to remove _if_ the class was found
        if (offset >= 0) {
            // Keeps only the frames below that one. When the class is absent the trace is left
            // unchanged.
            stackTrace = stackTrace.copyOfRange((offset + 1), stackTrace.size)
        }
    }
