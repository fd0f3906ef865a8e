/*
 * Helpers for the tracking details screen: one recolors a toolbar's title, navigation icon and
 * menu from color resources, and two map enums to optional analytics and onboarding values, null
 * meaning none applies.
 */
package com.zendeno.tracking.details.v2

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.ui.tint
import com.melsanor.apputils.appcompat.ui.tintItems
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.tutorial.tracking.TrackingOnboardingData

private fun styleToolbar(
    toolbar: Toolbar,
    @ColorRes titleColorRes: Int,
    @ColorRes iconsColorRes: Int,
) {
    toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.context, titleColorRes))

    // One ColorStateList is built and reused for the navigation icon and the menu, so both get the
    // same tint.
    val iconsColor = ColorStateList.valueOf(ContextCompat.getColor(toolbar.context, iconsColorRes))
    // A toolbar without a navigation icon skips this step; its menu is still tinted.
    toolbar.navigationIcon?.let { navigationIcon ->
        navigationIcon.tint(iconsColor)
    }
    toolbar.menu.tintItems(iconsColor)
}

private val TrackingDirection.analyticsScreenView: AnalyticsScreenView?
    get() = when (this) {
        TrackingDirection.Incoming -> AnalyticsScreenView.TrackingReceivingDetails
        // Outgoing tracking has no screen view.
        TrackingDirection.Outgoing -> null
    }

/**
 * Any mode besides Return or Send maps to null.
 */
private fun BoxReservationMode.toOnboardingType(): TrackingOnboardingData.Type? =
    when (this) {
        BoxReservationMode.Return -> TrackingOnboardingData.Type.ReturnWithReservation
        BoxReservationMode.Send -> TrackingOnboardingData.Type.SendWithReservation
        else -> null
    }
