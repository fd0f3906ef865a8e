/*
 * Renders a blocking "adding to cart" loading screen as a composable destination inside an
 * animated navigation transition. While it is shown, back presses are swallowed and the system
 * bars are made transparent with light icons. A progress indicator in its loading state and a
 * plain localized title are passed to the shared LoadingScreen component.
 */
package com.zendeno.ost.productpreparationflow

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

internal object LoadingScreenLambda {

    @Composable
    fun AnimatedContentScope.composeLoadingScreen(backStackEntry: NavBackStackEntry) {

        // Back presses are consumed and ignored while the loading screen is shown
        BackHandler {}

        val systemUiController = rememberSystemUiController()

        // This runs on every recomposition rather than inside an effect, and darkIcons = false
        // requests light bar icons over the screen content.
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = false,
        )

        LoadingScreen(
            viewState = LoadingScreenViewState(
                screenType = LoadingScreenViewState.ScreenType.Loading(
                    state = ProgressBarState.Loading
                ),
                title = LoadingScreenViewState.Title.Plain(
                    text = R.string.ost_addingToCart_label
                ),
            ),
        )
    }
}
