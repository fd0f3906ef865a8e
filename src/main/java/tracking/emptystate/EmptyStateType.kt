/*
 * Describes the empty tracking list for incoming and outgoing parcels, giving each a title string,
 * a description string chosen by login state and an illustration chosen by theme.
 */
package tracking.emptystate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.drawables.DrawableIds
import app.resources2.StringIds
import ui.Theme

/**
 * The title is fixed per constant, while the description and illustration are computed by the
 * abstract methods each constant overrides.
 */
enum class EmptyStateType(@StringRes val titleRes: Int) {
    Incoming(StringIds.tracking_parcelsReceive_label) {
        override fun descriptionRes(isLoggedIn: Boolean): Int {
            // Logged-out users see the same login prompt string in both constants; only the
            // logged-in subtitle differs.
            return if (isLoggedIn) {
                StringIds.tracking_empty_state_receive_subtitle
            } else {
                StringIds.tracking_logInShowParcels_text
            }
        }

        @DrawableRes
        override fun illustrationRes(theme: Theme): Int {
            // The when has no else branch, so adding a Theme value fails compilation here until it
            // is mapped.
            return when (theme) {
                Theme.WINTER -> DrawableIds.illustration_emptystate_receiving_christmas
                Theme.SPRING -> DrawableIds.illustration_emptystate_receiving_spring
                Theme.SUMMER -> DrawableIds.illustration_emptystate_receiving_summer
                Theme.FALL -> DrawableIds.illustration_emptystate_receiving_fall
                Theme.DEFAULT -> DrawableIds.illustration_emptystate_receiving
            }
        }
    },
    Outgoing(StringIds.tracking_parcelsSend_label) {
        override fun descriptionRes(isLoggedIn: Boolean): Int {
            return if (isLoggedIn) {
                StringIds.tracking_empty_state_sending_subtitle
            } else {
                StringIds.tracking_logInShowParcels_text
            }
        }

        @DrawableRes
        override fun illustrationRes(theme: Theme): Int {
            // Outgoing ignores the theme and always returns the same illustration.
            return DrawableIds.illustration_emptystate_sending
        }
    };

    @StringRes
    abstract fun descriptionRes(isLoggedIn: Boolean): Int

    @DrawableRes
    abstract fun illustrationRes(theme: Theme): Int
}
