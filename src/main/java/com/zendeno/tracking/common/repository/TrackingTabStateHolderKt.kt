/*
 * Starting tab state for the holder: the incoming direction is selected.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.TrackingDirection

internal val initialState = TrackingTabState(
    direction = TrackingDirection.Incoming,
)
