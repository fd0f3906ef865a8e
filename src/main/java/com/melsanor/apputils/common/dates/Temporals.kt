/*
 * Adds or subtracts a kotlin.time Duration on any java.time Temporal, keeping its type.
 */
package com.melsanor.apputils.common.dates

import java.time.temporal.ChronoUnit
import java.time.temporal.Temporal
import kotlin.time.Duration
import kotlin.time.DurationUnit

public operator fun <T : Temporal> T.minus(duration: Duration): T {
    return plus(-duration)
}

@Suppress("UNCHECKED_CAST")
public operator fun <T : Temporal> T.plus(duration: Duration): T {
    require(duration.isFinite()) { "You cannot add infinite values" }
    if (duration.toDouble(DurationUnit.NANOSECONDS) == 0.0) return this
    // Whole seconds and leftover nanos are added separately: -1.5 s adds -1 second and
    // -500,000,000 nanos.
    return plus(duration.toLong(DurationUnit.SECONDS), ChronoUnit.SECONDS)
        .plus(duration.inWholeNanoseconds % 1_000_000_000, ChronoUnit.NANOS) as T
}
