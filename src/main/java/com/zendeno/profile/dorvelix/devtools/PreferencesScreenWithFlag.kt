package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.HousingType
import com.zendeno.profile.dorvelix.preferences.compose.PreferencesForOtherSignedIn

/**
 * Same sample preferences screen as the untitled variant, except the title is shown.
 */
internal class PreferencesScreenWithFlag(private val controller: NavHostController) :

    @Composable
    AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val address = Address("One", "Address line 2")
        val deliveryLocation = DeliveryLocation("In front of the door")
        // Only showTitle and the callback objects differ from the untitled variant; the data
        // passed is identical.
        PreferencesForOtherSignedIn(
            address = address,
            housingType = HousingType.House,
            deliveryLocation = deliveryLocation,
            onDismiss = NavigateToMenuFromPreferencesAction(
                controller
            ),
            openFeaturePreferences = NoOpPreferencesAction,
            showTitle = true
        )
    }
}
