/*
 * Renders PreferencesForOtherSignedIn for a navigation destination, styling the system bars first
 * and then passing in the address, housing type and delivery location from the current view state.
 * Tapping the info icon navigates to the more-info route, and the secondary action runs onAction.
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

internal class PreferencesForSignedInDestination(
    val followSystemTheme: Boolean,
    private val systemUiController: SystemUiController,
    private val state: State<SetPreferencesViewState>,
    private val onAction: () -> Unit,
    private val navController: NavHostController
) {
    @Composable
    fun showContent(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // When followSystemTheme is false, the bar icons stay light whatever the system theme;
        // when it is true, they are dark only on a light system.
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
        // Reading value here subscribes the composition to view-state updates, so new state
        // redraws the screen.
        val state = state.value
        // This is the same call as in the other-signed-in destination, except that less18 is
        // passed as true.
        PreferencesForOtherSignedIn(
            selectedAddress = state.selectedAddress,
            selectingHousingType = state.selectingHousingType,
            selectedDeliveryLocation = state.selectedDeliveryLocation,
            secondaryAction = onAction,
            infoIconClicked = { navController.navigate(Screen.MoreInfo.route) },
            less18 = true,
            highlightToolbar = followSystemTheme,
        )
    }
}
