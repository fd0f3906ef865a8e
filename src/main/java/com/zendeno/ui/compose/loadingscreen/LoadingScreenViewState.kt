/*
 * Immutable state describing a loading screen: an indicator or icon, optional title and
 * description text, an optional phone number and a list of buttons, with sealed classes
 * restricting each text to a fixed set of shapes.
 */
package com.zendeno.ui.compose.loadingscreen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.ui.compose.ProgressBarState

data class LoadingScreenViewState(
    val screenType: ScreenType,
    val title: Title? = null,
    val description: Description? = null,
    val customerServicePhoneNumber: String? = null,
    val buttons: List<Button> = emptyList(),
) {

    /**
     * Loading defaults its bar to ProgressBarState.Loading, so callers pass a state only to show
     * something else.
     */
    sealed class ScreenType {
        data class Loading(
            val state: ProgressBarState = ProgressBarState.Loading,
        ) : ScreenType()

        data class Icon(
            @DrawableRes val iconRes: Int,
        ) : ScreenType()
    }

    sealed class Title {
        data class Plain(
            @StringRes val text: Int,
        ) : Title()

        /**
         * Holds a string resource template and one raw argument; no formatting happens in this
         * class.
         */
        data class FormatString(
            @StringRes val template: Int,
            val arg: String,
        ) : Title()
    }

    sealed class Description {
        data class Plain(
            @StringRes val text: Int,
        ) : Description()

        data class FormatString(
            @StringRes val template: Int,
            val arg: String,
        ) : Description()

        /**
         * Unlike the other variants, both texts are ready-made strings rather than resource ids.
         */
        data class Highlighted(
            val fullText: String,
            val highlightText: String,
        ) : Description()

        data class HighlightedArg(
            @StringRes val template: Int,
            @StringRes val highlightTemplate: Int,
            val arg: String,
        ) : Description()
    }

    /**
     * iconRes is nullable, so a button may carry text with no icon.
     */
    data class Button(
        val id: ButtonId,
        @DrawableRes val iconRes: Int?,
        @StringRes val text: Int,
    )
}
