/*
 * Route names for the reservation graph's two destinations.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import com.zendeno.ui.compose.Screen

enum class ReservationScreen(override val route: String) : Screen {
    Camera("camera"),
    ReservationResult("cancel_reservation"),
}
