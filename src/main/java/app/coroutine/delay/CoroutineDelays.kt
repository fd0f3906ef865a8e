/*
 * Builds suspend retry-delay callbacks that receive an attempt number and the failure: interval
 * lengthens the wait with the attempt through computeBackoffFromUnit, while delay waits the same
 * time on every call.
 */
package app.coroutine.delay

import app.support.computeBackoffFromUnit
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

// Delay that returns immediately without waiting
private val noOpFlow: suspend (Int, Throwable) -> Unit = { _, _ -> }

/**
 * The period is checked only when the callback runs, so a negative value throws at the first wait,
 * not here.
 */
internal fun interval(
    period: Long,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    factor: Double = 0.5,
    limit: Double = 2.0
): suspend (Int, Throwable) -> Unit = { attempt, _ ->
    require(period >= 0) { "Interval must be >= 0 (was $period $timeUnit)" }
    val backoffMillis = computeBackoffFromUnit(period, timeUnit, attempt, factor, limit)
    delay(backoffMillis)
}

/**
 * The duration is checked when the callback is built; e.g. delay(2, SECONDS) waits 2000 ms on
 * every attempt.
 */
internal fun delay(duration: Long, timeUnit: TimeUnit): suspend (Int, Throwable) -> Unit {
    require(duration >= 0) { "Delay must be >= 0 (was $duration $timeUnit)" }
    return { _, _ ->
        val millis = timeUnit.toMillis(duration)
        delay(millis)
    }
}
