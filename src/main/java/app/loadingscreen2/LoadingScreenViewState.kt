/*
 * Describes what a loading screen shows as immutable data: a screen type holding a spinner state,
 * an optional title, description and customer service phone number, and a list of buttons. Title
 * and Description are sealed, so a renderer must handle each text form, and string resources stay
 * as ids until rendering formats them.
 */
package app.loadingscreen2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.compose.SpinnerState

data class LoadingScreenViewState(
        val screenType: ScreenType,
        val title: Title? = null,
        val description: Description? = null,
        val customerServicePhoneNumber: String? = null,
        val buttons: List<Button> = emptyList()

) {
    sealed class ScreenType {
        /**
         * Defaults to the plain Loading spinner, so a bare Loading() means work is still in
         * progress.
         */
        data class Loading(val state: SpinnerState = SpinnerState.Loading) : ScreenType()
    }

    sealed class Title {
        data class Plain(@StringRes val text: Int) : Title()
        data class RawString(val text: String) : Title()
        data class FormatString(
                @StringRes val template: Int,
                val arg: String
        ) : Title()
    }

    sealed class Description {
        data class Plain(@StringRes val text: Int) : Description()
        data class RawString(val text: String) : Description()
        /**
         * Carries both strings, and highlightText is meant to mark a part of fullText.
         */
        data class Highlighted(
                val fullText: String,
                val highlightText: String
        ) : Description()

        data class FormatString(
                @StringRes val template: Int,
                val arg: String
        ) : Description()

        /**
         * Both templates are formatted with the same arg, so the highlighted part can follow the
         * argument.
         */
        data class HighlightedArg(
                @StringRes val template: Int,
                @StringRes val highlightTemplate: Int,
                val arg: String
        ) : Description()
    }

    /**
     * A null iconRes means the button has no icon.
     */
    data class Button(
            val id: ButtonId,
            @DrawableRes val iconRes: Int?,
            @StringRes val text: Int
    )
}
