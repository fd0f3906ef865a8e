/*
 * Copies a remote window's start and stop into the domain TimeWindow.
 */
package com.zendeno.livetracking.repositories

import com.zendeno.livetracking.api.RemoteTimeWindow

internal fun RemoteTimeWindow.toTimeWindow(): TimeWindow = TimeWindow(
    start = start,
    stop = stop,
)
