/*
 * Maps each tracking direction to its fixed tab position: Incoming 0, Outgoing 1.
 */
@file:JvmName("TrackingFragmentKt")

package com.zendeno.tracking.fragment

import com.zendeno.TrackingDirection

internal fun TrackingDirection.toTabIndex(): Int {
    return when (this) {
        TrackingDirection.Incoming -> 0
        TrackingDirection.Outgoing -> 1
    }
}
