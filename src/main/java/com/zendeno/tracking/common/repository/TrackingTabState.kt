/*
 * Immutable state holding a single tracking direction, changed only through copy.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.TrackingDirection

data class TrackingTabState(
    val direction: TrackingDirection,
)
