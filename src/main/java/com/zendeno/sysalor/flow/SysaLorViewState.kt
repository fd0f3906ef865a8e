/*
 * Wraps one LoadingScreenViewState as the complete state for this view.
 */
package com.zendeno.sysalor.flow

import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState

data class SysaLorViewState(
    val loadingScreenViewState: LoadingScreenViewState,
)
