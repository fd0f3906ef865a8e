/*
 * Renders the same preferences composable with an identical sample address, house type and
 * delivery location, but with the under-18 flag false. It passes a menu-navigating secondary
 * action and a no-op info icon.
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

internal class PreferencesScreenWithoutFlag(private val controller: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Sample literals are built fresh each composition; nothing here comes from the navigation
        // entry's arguments.
        val address = Address("One", "Address line 2")
        val deliveryLocation = DeliveryLocation("In front of the door")
        PreferencesForOtherSignedIn(
            selectedAddress = address,
            selectingHousingType = HousingType.House,
            selectedDeliveryLocation = deliveryLocation,
            secondaryAction = NavigateToMenuAction(controller),
            infoIconClicked = NoOpAction,
            less18 = false
        )
    }
}
