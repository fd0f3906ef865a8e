/*
 * Passes a tracking item's itemId and the live-tracking map to LiveTrackingFinder.findByItemId and
 * returns its pair unchanged.
 */
package live.tracking

import app.delivery.TrackingItemData
import livetracking.LiveTrackingFinder

fun TrackingItemData.toLiveTrackings(liveTrackingsMap: Map<String, LiveTracking>): Pair<*, *> {
    return LiveTrackingFinder.findByItemId(itemId, liveTrackingsMap)
}
