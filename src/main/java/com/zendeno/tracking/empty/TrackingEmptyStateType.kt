/*
 * Picks the string and drawable resources for an empty parcel list, with one constant for received
 * parcels and one for sent parcels. The title is fixed per constant. Each constant computes its
 * own description and illustration from the login state and the app theme.
 */
package com.zendeno.tracking.empty

import androidx.annotation.StringRes
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.translations.R

enum class TrackingEmptyStateType(
    @StringRes val titleRes: Int,
) {
    Incoming(R.string.tracking_parcelsReceive_label) {
        // Signed-out users get the same log-in prompt in both directions; only signed-in users see
        // the subtitle specific to receiving.
        override fun descriptionRes(isLoggedIn: Boolean): Int =
            if (isLoggedIn) R.string.tracking_empty_state_receive_subtitle else R.string.tracking_logInShowParcels_text

        // The expression-bodied when has no else branch, so it must cover every theme value, and
        // adding a theme will not compile until a branch is added here.
        override fun illustrationRes(theme: ZendeNoAppTheme): Int = when (theme) {
            ZendeNoAppTheme.WINTER -> com.zendeno.tracking.list.R.drawable.illustration_emptystate_receiving_christmas
            ZendeNoAppTheme.SPRING -> com.zendeno.tracking.list.R.drawable.illustration_emptystate_receiving_spring
            ZendeNoAppTheme.SUMMER -> com.zendeno.tracking.list.R.drawable.illustration_emptystate_receiving_summer
            ZendeNoAppTheme.FALL -> com.zendeno.tracking.list.R.drawable.illustration_emptystate_receiving_fall
            ZendeNoAppTheme.DEFAULT -> com.zendeno.tracking.list.R.drawable.illustration_emptystate_receiving
        }
    },
    Outgoing(R.string.tracking_parcelsSend_label) {
        override fun descriptionRes(isLoggedIn: Boolean): Int =
            if (isLoggedIn) R.string.tracking_empty_state_sending_subtitle else R.string.tracking_logInShowParcels_text

        // Sending ignores the theme and returns the single default illustration.
        override fun illustrationRes(theme: ZendeNoAppTheme): Int =
            com.zendeno.tracking.list.R.drawable.illustration_emptystate_sending
    };

    abstract fun descriptionRes(isLoggedIn: Boolean): Int

    abstract fun illustrationRes(theme: ZendeNoAppTheme): Int
}
