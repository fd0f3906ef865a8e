/*
 * Predicted arrival window as a start and stop instant.
 */
package com.zendeno.livetracking.repositories

import org.threeten.bp.Instant

data class TimeWindow(
    val start: Instant,
    val stop: Instant,
)
