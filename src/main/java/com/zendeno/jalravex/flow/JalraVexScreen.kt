/*
 * Lists the flow's destinations with their navigation route strings and maps a route back to its
 * screen.
 */
package com.zendeno.jalravex.flow

import com.zendeno.ui.compose.Screen

enum class JalraVexScreen(override val route: String) : Screen {
    LoadJalraVexData("load_return_pickup_data"),
    ReturnInstructions("return_instructions"),
    TimeSlotSelection("time_slot_selection"),
    ConfirmBooking("confirm_booking"),
    PackingInstructions("packing_instructions"),
    PerformBooking("perform_booking");

    companion object {
        /**
         * This is a linear search over all values. A null or unknown route returns null, which
         * callers handle as a separate case.
         */
        fun fromRoute(route: String?) = values().firstOrNull { it.route == route }
    }
}
