package com.zendeno.jalravex.flow

import androidx.navigation.NavBackStackEntry

/**
 * True only on the packing instructions screen while the app is in dark mode; every other screen,
 * and a route matching no screen, gives false.
 */
internal fun NavBackStackEntry.isPackingInstructionsLightMode(isDarkMode: Boolean): Boolean {
    return when (JalraVexScreen.fromRoute(destination.route)) {
        JalraVexScreen.PackingInstructions -> !isDarkMode
        // Listing each screen instead of using else makes the when fail to compile when a new
        // screen is added.
        JalraVexScreen.LoadJalraVexData,
        JalraVexScreen.ReturnInstructions,
        JalraVexScreen.TimeSlotSelection,
        JalraVexScreen.ConfirmBooking,
        JalraVexScreen.PerformBooking,
        null -> false
    }
}
