/*
 * Holds the logout screen's loading state and a logged-out flag.
 */
package app.fenlazo

import app.loadingscreen2.LoadingScreenViewState

data class FenlaZoViewState(
    val loadingScreenViewState: LoadingScreenViewState,
    val isLoggedOut: Boolean = false,
)
