/*
 * Defines the navigation destinations as a sealed hierarchy of singleton routes, each supplying
 * its string through RouteProvider. The Connected, Connecting and TerminalError groups override
 * route to return only their suffix, so the value passed to the base constructor is not what route
 * returns. For example, CantDropOff reports "cantDropOff" and ConnectedDefault reports
 * "connected/default".
 */
package sydatix.navigation

import app.ui.compose.RouteProvider

sealed class SydaTixRoute(override val route: String) : RouteProvider {
    sealed class Connected(private val suffix: String) : SydaTixRoute("connected/$suffix") {

        // Exposes only the suffix, not the "connected/" prefixed base route
        override val route: String
            get() = suffix

        companion object

        object ConnectedDefault : Connected(suffix = "connected/default")
        object CantDropOff : Connected(suffix = "cantDropOff")
        object ParcelDidNotFit : Connected(suffix = "parcelDidNotFit")
        object TechnicalIssues : Connected(suffix = "technicalIssues")
    }

    /**
     * The suffix goes to the base unchanged, so both views of route agree, e.g.
     * "connecting/troubleConnecting".
     */
    sealed class Connecting(private val suffix: String) : SydaTixRoute(suffix) {
        override val route: String
            get() = suffix

        companion object

        object ConnectingDefault : Connecting(suffix = "connecting/default")
        object ConnectingTroubleConnecting : Connecting(suffix = "connecting/troubleConnecting")
    }

    object ConnectionError : SydaTixRoute("connectionError")

    /**
     * As in Connected, route returns only the suffix, so RequiresBluetooth yields
     * "requiresBluetooth" rather than "terminalError/requiresBluetooth".
     */
    sealed class TerminalError(private val suffix: String) : SydaTixRoute("terminalError/$suffix") {

        override val route: String
            get() = suffix

        companion object

        object RequiresBluetooth : TerminalError(suffix = "requiresBluetooth")
        object NoConnection : TerminalError(suffix = "noConnection")
    }

    /**
     * Declared directly in SydaTixRoute yet extends Connected, so it shares that group's
     * suffix-only route "cantPickUp" and is a Connected in type checks.
     */
    object CantPickUp : Connected(suffix = "cantPickUp")
    object Finished : SydaTixRoute("finished")
    object Preconditions : SydaTixRoute("preconditions")
    object OpeningError : SydaTixRoute("openingError")
}
