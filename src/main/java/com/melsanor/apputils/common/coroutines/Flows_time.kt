/*
 * Builds flows that tick on local wall-clock boundaries of seconds, minutes, hours or days.
 * awaitNextTimeUnit uses a Calendar to compute the delay to the next boundary and suspends until
 * then. timeUnitFlow loops over it, emitting the current time at once and then at each boundary.
 * The Flow extensions either combine with that ticker to re-emit the latest value, or re-collect
 * the source after a fixed delay or after each boundary.
 */
package com.melsanor.apputils.common.coroutines

import com.melsanor.apputils.common.util.DateUtils
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

@JvmOverloads
suspend fun awaitNextTimeUnit(
    timeUnit: TimeUnit,
    timeZone: TimeZone = TimeZone.getDefault()
): Long {
    checkSupportedTimeUnit(timeUnit)
    // Returns the clock reading after waking, which may be slightly past the boundary.
    delay(calculateNextBoundary(timeUnit, DateUtils.currentTimeMillis, timeZone))
    return DateUtils.currentTimeMillis
}

private fun calculateNextBoundary(
    timeUnit: TimeUnit,
    now: Long,
    timeZone: TimeZone
): Long {
    // Truncates now to the start of the current unit in the zone, then adds one unit; the
    // difference from now is the delay. For example, at 10:15:42.300 with MINUTES, truncation
    // gives 10:15:00.000, adding a minute gives 10:16:00.000, and 17700 ms is returned.
    val calendar = Calendar.getInstance(timeZone)
    with(calendar) {
        timeInMillis = now
        set(Calendar.MILLISECOND, 0)
        when (timeUnit) {
            TimeUnit.SECONDS -> {
                add(Calendar.SECOND, 1)
            }
            TimeUnit.MINUTES -> {
                set(Calendar.SECOND, 0)
                add(Calendar.MINUTE, 1)
            }
            TimeUnit.HOURS -> {
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                add(Calendar.HOUR_OF_DAY, 1)
            }
            TimeUnit.DAYS -> {
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.HOUR_OF_DAY, 0)
                // DAYS targets the next local midnight, so on a daylight-saving change day the
                // delay can be 23 or 25 hours rather than 24.
                add(Calendar.DATE, 1)
            }
            else -> throw IllegalArgumentException("Unsupported time unit $timeUnit")
        }
    }

    return calendar.timeInMillis - now
}

private fun checkSupportedTimeUnit(timeUnit: TimeUnit) {
    require(
        timeUnit == TimeUnit.DAYS ||
                timeUnit == TimeUnit.HOURS ||
                timeUnit == TimeUnit.MINUTES ||
                timeUnit == TimeUnit.SECONDS
    ) { "The time unit $timeUnit is not supported" }
}

/**
 * Returns a flow which emits values from [this].
 * But the resulting flow also emits an additional value at the following time unit relative to [timeZone].
 * For example, at midnight, 00:00, when the day changes.
 */
fun <T> Flow<T>.reEmitWhenTimeUnitChanges(
    timeUnit: TimeUnit,
    timeZone: TimeZone = TimeZone.getDefault()
): Flow<T> {
    // combine emits once both flows have a value, and again whenever either one changes, so each
    // tick re-sends the latest upstream value. The ticker's timestamp is dropped.
    return combine(timeUnitFlow(timeUnit, timeZone)) { it, _ -> it }
}

fun <T> Flow<T>.repeatDelayed(
    duration: Long,
    timeUnit: TimeUnit,
    times: Int = Int.MAX_VALUE
): Flow<T> {
    return repeat(times) { delay(timeUnit.toMillis(duration)) }
}

fun <T> Flow<T>.repeatWhenTimeUnitChanges(
    timeUnit: TimeUnit,
    timeZone: TimeZone = TimeZone.getDefault(),
    times: Int = Int.MAX_VALUE
): Flow<T> = flow {
    // The source is collected fully once, then again after each boundary, up to times more. A
    // source that never completes never reaches the loop.
    emitAll(this@repeatWhenTimeUnitChanges)
    kotlin.repeat(times) {
        awaitNextTimeUnit(timeUnit, timeZone)
        emitAll(this@repeatWhenTimeUnitChanges)
    }
}

fun timeUnitFlow(timeUnit: TimeUnit, timeZone: TimeZone = TimeZone.getDefault()): Flow<Long> {
    // Validated at call time, so an unsupported unit fails here instead of on first collection.
    checkSupportedTimeUnit(timeUnit)
    return flow {
        // Never completes by itself; it ends only when the collector is cancelled.
        while (true) {
            emit(DateUtils.currentTimeMillis)
            awaitNextTimeUnit(timeUnit, timeZone)
        }
    }
}
