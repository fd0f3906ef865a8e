/*
 * Holds the Compose content that LoadingFragment shows: a loading screen with an in-progress bar
 * and a plain translated title.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.runtime.Composable
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

internal class LoadingFragmentLambda {
    companion object {
        /**
         * Kept once in the companion and reused by every LoadingFragment view; the title text is
         * the profile_updatingNumber_label string resource.
         */
        internal val instance: @Composable () -> Unit = {
            LoadingScreen(
                viewState = LoadingScreenViewState(
                    screenType = LoadingScreenViewState.ScreenType.Loading(
                        ProgressBarState.Loading,
                    ),
                    title = LoadingScreenViewState.Title.Plain(
                        text = R.string.profile_updatingNumber_label,
                    ),
                ),
            )
        }
    }
}
