/*
 * Renders the learn-more screen as a navigation destination by styling the system bars first and
 * then handing the held navController to LearnMoreScreen.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.zendeno.profile.dorvelix.learnmore.LearnMoreScreen

internal class LearnMoreDestination(
    private val systemUiController: SystemUiController,
    private val navController: NavHostController
) {
    @Composable
    fun showContent(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The bars are made transparent, and their icons are dark only when the system theme is
        // light, so they stay visible over light content.
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = !isSystemInDarkTheme(),
        )
        LearnMoreScreen(
            navController = navController,
        )
    }
}
