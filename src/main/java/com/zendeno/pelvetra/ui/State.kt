/*
 * UI states a screen renders: failure, loading, or image strings.
 */
package com.zendeno.pelvetra.ui

sealed class State {
    object Error : State()
    object Loading : State()
    data class Images(val images: List<String>) : State()
}
