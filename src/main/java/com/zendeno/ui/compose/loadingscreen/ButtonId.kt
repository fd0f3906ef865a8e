package com.zendeno.ui.compose.loadingscreen

/**
 * Identifies a button of a [LoadingScreenViewState], so the screen's owner knows which one was
 * clicked.
 */
enum class ButtonId {
    Cancel,
    Close,
    Done,
    OK,
    TryAgain,
}
