/*
 * Holds standalone extension helpers with no shared state: one finds the focused text field, one
 * tints a toolbar from a color resource, and two map tracking direction and box reservation mode
 * to an analytics screen and onboarding type, or to null.
 */
package com.zendeno.tracking.details.fragment

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.melsanor.apputils.appcompat.ui.tint
import com.melsanor.apputils.appcompat.ui.tintItems
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.tutorial.tracking.TrackingOnboardingData

internal fun Fragment.findEditTextFocus(): EditText? {
    return view
        ?.findFocus()
        // Returns null when the view is missing, nothing has focus or the focused view is not an
        // EditText.
        as? EditText
}

internal fun Toolbar.tintToolbar(@ColorRes colorRes: Int) {
    val context = this.context
    val color = ContextCompat.getColor(context, colorRes)
    // The one resolved color tints the title, navigation icon and menu items alike.
    val colorStateList = ColorStateList.valueOf(color)

    setTitleTextColor(color)

    // Tint nav
    navigationIcon?.tint(colorStateList)

    // And tint menu items
    menu.tintItems(colorStateList)
}

/**
 * Map the [TrackingDirection] to the [AnalyticsScreenView] that describes the view.
 */
internal fun TrackingDirection.analyticsScreenViewFor(): AnalyticsScreenView? =
    when (this) {
        TrackingDirection.Incoming -> AnalyticsScreenView.TrackingReceivingDetails
        TrackingDirection.Outgoing -> null
    }

private fun BoxReservationMode.onboardingTypeFor(): TrackingOnboardingData.Type? = when(this) {
    BoxReservationMode.Return -> TrackingOnboardingData.Type.ReturnWithReservation
    BoxReservationMode.Send -> TrackingOnboardingData.Type.SendWithReservation
    else -> null
}
