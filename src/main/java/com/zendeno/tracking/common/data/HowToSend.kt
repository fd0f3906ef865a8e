package com.zendeno.tracking.common.data

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.zendeno.common.views.R
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * Represents instructions on how to send a package
 *
 */
data class HowToSend(
    @StringRes val title: Int,
    val subtitle: TrackingSubtitle,
    val trackingAction: TrackingAction? = null,
    @ColorRes val iconTintRes: Int = R.color.contentAccent
)
