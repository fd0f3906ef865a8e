package com.zendeno.sydatix.v2.navigation

import com.zendeno.ui.compose.Screen

/**
 * The steps of the parcel box (SydaTix) flow. Each step is a navigation destination and route is
 * its route in the NavHost of SydaTixNavigation; the Connecting and Connected steps live in the
 * nested graphs "connecting" and "connected", so their routes must differ from those two names.
 */
sealed class SydaTixScreen(override val route: String) : Screen {
    object Preconditions : SydaTixScreen("preconditions")

    sealed class Connecting(route: String) : SydaTixScreen(route) {
        object Default : Connecting("connecting/default")
        object TroubleConnecting : Connecting("connecting/trouble_connecting")
    }

    sealed class Connected(route: String) : SydaTixScreen(route) {
        object Default : Connected("connected/default")
        object ParcelDidNotFit : Connected("connected/parcel_did_not_fit")
        object TechnicalIssues : Connected("connected/technical_issues")
        object CantDropOff : Connected("connected/cant_drop_off")
    }

    object ConnectionError : SydaTixScreen("connection_error")
    object OpeningError : SydaTixScreen("opening_error")
    object CantPickUp : SydaTixScreen("cant_pick_up")
    object Finished : SydaTixScreen("finished")

    sealed class TerminalError(route: String) : SydaTixScreen(route) {
        object BluetoothRequired : TerminalError("terminal_error/bluetooth_required")
        object NoNetworkConnection : TerminalError("terminal_error/no_network_connection")
    }
}
