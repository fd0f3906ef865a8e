package app.support

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.random.Random

/**
 * Computes exponential backoff value with jitter.
 *
 * @param multiplier (must be > 1) Determines by how much will backoff value increase with each attempt.
 * @param randomizationFactor (must be in range [0, 1]) Used for randomizing the backoff value.
 * @param attempt (must be >= 0) Number of current backoff attempt, following uses of this method
 * should increment this value by 1. Value 0 will return 0,
 * computed interval will be available from value 1 on.
 * @param interval Initial backoff value, must be > 0.
 * @param listener Optional listener; it is not notified by this computation.
 *
 * @return Computed backoff value in given units.
 */
fun computeBackoff(interval: Long,
                   attempt: Int,
                   randomizationFactor: Double,
                   multiplier: Double,
                   listener: BackoffListener? = null): Long {
    require(interval > 0) { "interval must be > 0" }
    require(randomizationFactor in 0.0..1.0) { "randomizationFactor must be in range [0, 1]" }
    require(multiplier > 1) { "multiplier must be > 1" }
    require(attempt >= 0) { "attempt must be >= 0" }

    val minBackoffValue: Long
    val maxBackOffValue: Long

    if (attempt == 0) {
        minBackoffValue = 0
        maxBackOffValue = 0
    } else {
        // Attempt 1 yields interval itself; with interval 1000 and multiplier 2, attempt 3 gives
        // 4000.
        val maxBackOffTime = interval * multiplier.pow((attempt - 1).toDouble())

        // With factor 0.5 and 4000 the range is 2000 to 6000; factor 0 makes both ends equal.
        minBackoffValue = (maxBackOffTime * (1 - randomizationFactor)).roundToLong()
        maxBackOffValue = (maxBackOffTime * (1 + randomizationFactor)).roundToLong()
    }
    // Random.nextLong throws when both bounds are equal, so that case returns the bound directly.
    val backoff = when (minBackoffValue) {
        maxBackOffValue -> minBackoffValue
        else -> Random.nextLong(minBackoffValue, maxBackOffValue)
    }

    return backoff
}

/**
 * The interval is converted to milliseconds, so the result is in milliseconds, not in unit.
 */
fun computeBackoffFromUnit(interval: Long,
                   unit: TimeUnit,
                   attempt: Int,
                   randomizationFactor: Double,
                   multiplier: Double): Long =
    computeBackoff(TimeUnit.MILLISECONDS.convert(interval, unit),
            attempt,
            randomizationFactor,
            multiplier)

/**
 * Trims stack trace elements before and including the last one with class name same as [until].
 * Modifies the stack trace of `this` and returns `this`.
 *
 * @see trimStackTraceAfterClassName
 */
fun Throwable.trimStackTrace(until: Class<*>): Throwable =
        trimStackTraceAfterClassName(until.name)

/**
 * Trims stack trace elements before and including the last one with given class name [className].
 * Modifies the stack trace of `this` and returns `this`.
 *
 * @see trimStackTrace
 */
fun Throwable.trimStackTraceAfterClassName(className: String): Throwable {
    val elements = stackTrace
    // The last match is used, so frames up to the deepest call into that class are removed; with
    // no match the trace stays unchanged.
    val idx = elements.indexOfLast { it.className == className }
    if (idx >= 0) {
        stackTrace = stackTrace.copyOfRange(idx + 1, stackTrace.size)
    }
    return this
}
