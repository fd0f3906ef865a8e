/*
 * Models the loading screen as Loading, Success with the first screen, or Error with a mapped
 * FlexError.
 */
package com.zendeno.flex.ui

sealed class LoadFlexDataViewState {
    data class Success(val initialScreen: FlexScreen) : LoadFlexDataViewState()
    data class Error(val error: FlexError) : LoadFlexDataViewState()
    object Loading : LoadFlexDataViewState()

    companion object {
        val initial = Loading
    }
}
