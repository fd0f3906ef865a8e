package com.zendeno.sydatix.relocate.loadlocationinfo

/**
 * State of the relocate flow's load step: loading the current and target service points, done,
 * or failed (with whether the failure was a network error, which offers a retry).
 */
sealed class LoadLocationInfoViewState {

    data object Loading : LoadLocationInfoViewState()

    data object Success : LoadLocationInfoViewState()

    data class Error(val isNetworkError: Boolean) : LoadLocationInfoViewState()

    companion object {
        // The view model starts loading as soon as it is created.
        val initial: LoadLocationInfoViewState = Loading
    }
}
