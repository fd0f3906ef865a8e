/*
 * Helpers for the tracking details screen: finding a focused text field, tinting a toolbar, and
 * mapping direction and reservation mode to analytics screens and onboarding reservation types.
 */
package tracking.details2

import android.content.res.ColorStateList
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsScreen
import com.melsanor.apputils.appcompat.ui.j_2
import com.melsanor.apputils.appcompat.ui.m_2
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.tutorial.tracking.TrackingOnboardingData
import app.di.Direction

/**
 * Returns null when the fragment has no view, nothing is focused, or the focused view is not an
 * EditText.
 */
public fun Fragment.getFocusedEditText(): EditText? =
    view?.findFocus() as? EditText

/**
 * colorRes is a color resource id resolved in the toolbar's context; the title, navigation icon
 * and menu all receive that one color.
 */
internal fun Toolbar.tintToolbar(colorRes: Int) {
    val context = context
    val iconColor = ContextCompat.getColor(context, colorRes)
    val toolbar = this
    toolbar.setTitleTextColor(iconColor)
    val colorStateList =
        ColorStateList.valueOf(iconColor)
    val navigationIcon = toolbar.navigationIcon
    if (navigationIcon != null) {
        j_2.d(navigationIcon, colorStateList)
    }
    val menu = toolbar.menu
    m_2.b(menu, colorStateList)
}

internal fun getTrackingType(type: Direction): AnalyticsScreen? = when (type) {
    Direction.Incoming -> AnalyticsScreen.TrackingReceivingDetails
    // Outgoing has no analytics screen, so callers get null.
    Direction.Outgoing -> null
}

internal fun com.zendeno.common.data.BoxReservationMode.getOnboardingData(): com.zendeno.tutorial.tracking.TrackingOnboardingData.ReservationType? = when (this) {
    com.zendeno.common.data.BoxReservationMode.Send -> TrackingOnboardingData.ReservationType.SendWithReservation
    // Any other reservation mode has no onboarding type and maps to null.
    com.zendeno.common.data.BoxReservationMode.Return -> TrackingOnboardingData.ReservationType.ReturnWithReservation
    else -> null
}
