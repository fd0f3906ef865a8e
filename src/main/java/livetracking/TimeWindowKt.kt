/*
 * Builds a TimeWindow from a RemoteTimeWindow's start and stop values.
 */
package livetracking

import app.network.livetracking.RemoteTimeWindow

internal fun RemoteTimeWindow.toTimeWindow(): TimeWindow =
    TimeWindow(start = start, stop = stop)
