package com.zendeno.tracking.common.data

import androidx.annotation.ColorRes
import com.zendeno.common.views.R
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * Pickup instructions for a shipment. isSydatix is nullable but defaults to false; the icon tint
 * defaults to the accent color.
 */
data class HowToPickup(
    val subtitle: TrackingSubtitle?,
    val trackingAction: TrackingAction? = null,
    val isSydatix: Boolean? = false,
    @ColorRes val iconTintRes: Int = R.color.contentAccent
)
