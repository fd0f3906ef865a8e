/*
 * Models the connection lifecycle as a sealed set of states; only Disconnected carries data, as
 * three Boolean flags.
 */
package app.connectivity

sealed class ConnectionState {
    object Initial : ConnectionState()
    object Connecting : ConnectionState()
    object Opened : ConnectionState()
    data class Disconnected(val hasOpened: Boolean, val isOpening: Boolean, val hasConnected: Boolean) : ConnectionState()
    object Connected : ConnectionState()
    object Failed : ConnectionState()
    object Closed : ConnectionState()
}
