package app.support.chat

/**
 * Wraps SupportUiState as the single value exposed through the view model's uiState.
 */
data class SupportState(
    val uiState: SupportUiState = SupportUiState(),
)
