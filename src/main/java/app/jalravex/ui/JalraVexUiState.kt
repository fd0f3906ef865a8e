/*
 * Holds the booking screen's load state: Idle while fetching, Error with a network flag, or
 * Success naming the first route.
 */
package app.jalravex.ui

import jalravex.navigation.ReturnBookingRoute

sealed class JalraVexUiState {
    object Idle : JalraVexUiState()
    data class Error(val isNetworkError: Boolean) : JalraVexUiState()
    data class Success(val initialScreen: ReturnBookingRoute) : JalraVexUiState()

    companion object {
        val defaultState: Idle = Idle
    }
}
