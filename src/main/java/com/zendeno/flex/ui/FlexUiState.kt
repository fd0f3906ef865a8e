/*
 * Defines the screen states for the flex flow: loading, success with the first route to show, or
 * an error, starting as loading.
 */
package com.zendeno.flex.ui

import app.flex.FlexRoute

sealed class FlexUiState {
    object LoadingState : FlexUiState()
    data class Success(
        val initialScreen: FlexRoute,
    ) : FlexUiState()

    data class Error(
        val error: FlexError,
    ) : FlexUiState()

    companion object {
        val defaultState = LoadingState
    }
}
