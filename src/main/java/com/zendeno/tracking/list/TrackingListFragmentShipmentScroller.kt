/*
 * Provides a smooth scroller that, once the target is reached, aligns the target's top with the
 * list's top rather than the nearest edge.
 */
package com.zendeno.tracking.list

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TrackingListFragmentShipmentScroller internal constructor(context: Context) :
        LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
}
