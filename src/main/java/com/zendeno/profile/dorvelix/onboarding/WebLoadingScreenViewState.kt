/*
 * Describes what a web loading screen shows: a progress bar or a fixed icon, an optional title and
 * description given as string resource ids, and zero or more buttons.
 */
package com.zendeno.profile.dorvelix.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.ButtonId

data class WebLoadingScreenViewState(
    val screenType: ScreenType,
    @StringRes val title: Int? = null,
    val description: Description? = null,
    val buttons: List<Button> = emptyList(),
) {
    sealed class ScreenType {
        /**
         * The state defaults to ProgressBarState.Loading, so Loading() needs no argument.
         */
        data class Loading(val state: ProgressBarState = ProgressBarState.Loading) : ScreenType()
        data class Icon(@DrawableRes val iconRes: Int) : ScreenType()
    }

    sealed class Description {
        data class Plain(@StringRes val text: Int) : Description()
    }

    data class Button(
        val id: ButtonId,
        @DrawableRes val iconRes: Int?,
        @StringRes val text: Int,
    )
}
