/*
 * Connection states as singletons for idle, loading, ready and closed, plus an error flagging
 * network failures.
 */
package app.shoppingcart

internal sealed class ConnectionState {

    object IdleState : ConnectionState()

    object LoadingState : ConnectionState()

    object ReadyState : ConnectionState()

    data class Error(
            val isNetworkError: Boolean
    ) : ConnectionState()

    object ClosedState : ConnectionState()
}
