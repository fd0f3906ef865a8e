/*
 * Pairs the screen state with a flag set once logout succeeds.
 */
package com.zendeno.profile.logout

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

data class FenlaZoViewState(
    val loadingScreenViewState: LoadingScreenViewState,
    val isLoggedOut: Boolean = false,
)
