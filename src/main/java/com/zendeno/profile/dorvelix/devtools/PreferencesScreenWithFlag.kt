/*
 * Renders the preferences composable with fixed sample values and the under-18 flag set to true.
 * Its secondary action navigates to the menu, and tapping the info icon does nothing.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.compose.PreferencesForOtherSignedIn

internal class PreferencesScreenWithFlag(private val controller: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // These values are rebuilt on every recomposition from literals and are not read from the
        // back-stack entry.
        val address = Address("One", "Address line 2")
        val deliveryLocation = DeliveryLocation("In front of the door")
        // This screen differs from the without-flag variant only in less18 and in which action
        // objects it passes.
        PreferencesForOtherSignedIn(
            selectedAddress = address,
            selectingHousingType = HousingType.House,
            selectedDeliveryLocation = deliveryLocation,
            secondaryAction = NavigateToMenuFromPreferencesAction(
                controller
            ),
            infoIconClicked = NoOpPreferencesAction,
            less18 = true
        )
    }
}
