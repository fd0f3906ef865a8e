/*
 * Translates a navigation route string into a fixed screen-name label.
 */
package sydatix.ui

import sydatix.navigation.SydaTixRoute

object RouteScreenNames {
    /**
     * Routes are checked by equality in order, and several routes share one label. For example,
     * both the connection and opening error routes give "retry_view". An unmatched or null route
     * falls through to "unexpected_location:" plus the route, so null yields
     * "unexpected_location:null".
     */
    fun getScreenName(route: String?): String {
        return when {
            route == SydaTixRoute.Connecting.ConnectingDefault.route ->
                "connecting_view"
            route == SydaTixRoute.Connected.ConnectedDefault.route ->
                "opening_view"
            route == SydaTixRoute.Preconditions.route ->
                "permissions_view"
            route == SydaTixRoute.ConnectionError.route ||
                route == SydaTixRoute.OpeningError.route ->
                "retry_view"
            route == SydaTixRoute.CantPickUp.route ||
                route == SydaTixRoute.Connected.TechnicalIssues.route ||
                route == SydaTixRoute.TerminalError.RequiresBluetooth.route ||
                route == SydaTixRoute.TerminalError.NoConnection.route ->
                "error_view"
            else ->
                "unexpected_location:$route"
        }
    }
}
