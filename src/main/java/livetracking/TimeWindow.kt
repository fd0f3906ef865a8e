/*
 * Holds a start and a stop Timestamp.
 */
package livetracking

import time.Timestamp

internal data class TimeWindow(
    val start: Timestamp,
    val stop: Timestamp,
)
