package com.zendeno.sydatix.v2.navigation

/**
 * Screen name of a SydaTix route for the exit analytics (the names the v1 SydaTixActivity logs for
 * its fragments; same mapping as the renamed-layer sydatix.ui.RouteScreenNames). Unmatched routes,
 * including null, give "unexpected_location:" plus the route.
 */
object RouteFormatter {

    fun format(route: String?): String = when (route) {
        SydaTixScreen.Connecting.Default.route -> "connecting_view"
        SydaTixScreen.Connected.Default.route -> "opening_view"
        SydaTixScreen.Preconditions.route -> "permissions_view"
        SydaTixScreen.ConnectionError.route,
        SydaTixScreen.OpeningError.route -> "retry_view"
        SydaTixScreen.CantPickUp.route,
        SydaTixScreen.Connected.TechnicalIssues.route,
        SydaTixScreen.TerminalError.BluetoothRequired.route,
        SydaTixScreen.TerminalError.NoNetworkConnection.route -> "error_view"
        else -> "unexpected_location:$route"
    }
}
