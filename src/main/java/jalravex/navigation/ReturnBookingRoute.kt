/*
 * Lists the screens of the return booking flow, each with the route string used to navigate to it.
 */
package jalravex.navigation

import app.ui.compose.RouteProvider

enum class ReturnBookingRoute(override val route: String) : RouteProvider {
    LoadJalraVexData("load_return_pickup_data"),
    ReturnInstructions("return_instructions"),
    TimeSlotSelection("time_slot_selection"),
    ConfirmBooking("confirm_booking"),
    PackingInstructions("packing_instructions"),
    PerformBooking("perform_booking");

    companion object {
        /**
         * Scans the entries for an exact route match. A null or unknown string returns null
         * instead of throwing.
         */
        fun fromRoute(value: String?): ReturnBookingRoute? = values().firstOrNull { it.route == value }
    }
}
