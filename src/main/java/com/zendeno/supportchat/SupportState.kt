/*
 * Wraps the support screen's UI state for the view model's stateFlow.
 */
package com.zendeno.supportchat

data class SupportState(
    val uiState: SupportUiState = SupportUiState()
)
