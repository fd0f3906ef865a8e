/*
 * Reports a failed product load and whether a network error caused it.
 */
package app.inbox

sealed class LoadState {
    data class FailedToLoadProducts(val isNetworkError: Boolean) : LoadState()
}
