/*
 * Maps a tracking direction to its analytics counterpart. Null and any value other than Incoming
 * or Outgoing become Unknown.
 */
package com.zendeno.extensions

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalyticsDirection

fun TrackingDirection?.toAnalyticsDirection(): TrackingAnalyticsDirection {
    return when (this) {
        TrackingDirection.Incoming -> TrackingAnalyticsDirection.Incoming
        TrackingDirection.Outgoing -> TrackingAnalyticsDirection.Outgoing
        else -> TrackingAnalyticsDirection.Unknown
    }
}
