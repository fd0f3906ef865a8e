/*
 * Renders PreferencesForOtherSignedIn as a navigation destination. showContent styles the system
 * bars, then maps the current SetPreferencesViewState fields into the screen. Tapping the info
 * icon navigates to the more-info route, and the secondary action calls onAction.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

internal class PreferencesForOtherSignedInDestination(
    val followSystemTheme: Boolean,
    private val systemUiController: SystemUiController,
    private val state: State<SetPreferencesViewState>,
    private val onAction: () -> Unit,
    private val navController: NavHostController
) {
    @Composable
    fun showContent(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // With followSystemTheme set, the bar icons follow the system theme and are dark only in
        // light mode; otherwise they are always light. The same flag also turns on toolbar
        // highlighting.
        if (followSystemTheme) {
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = !isSystemInDarkTheme(),
            )
        } else {
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = false,
            )
        }
        // Reading value during composition makes this destination recompose whenever the view
        // state changes; the local name shadows the State property.
        val state = state.value
        PreferencesForOtherSignedIn(
            selectedAddress = state.selectedAddress,
            selectingHousingType = state.selectingHousingType,
            selectedDeliveryLocation = state.selectedDeliveryLocation,
            secondaryAction = onAction,
            infoIconClicked = { navController.navigate(Screen.MoreInfo.route) },
            less18 = false,
            highlightToolbar = followSystemTheme,
        )
    }
}
