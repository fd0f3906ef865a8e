/*
 * Three load outcomes: loading, a failure flagged as network or not, and success naming the first
 * screen to open.
 */
package com.zendeno.jalravex.flow.loaddata

import com.zendeno.jalravex.flow.JalraVexScreen

sealed class JalraVexLoadDataViewState {

    object Loading : JalraVexLoadDataViewState()
    data class Error(val isNetworkError: Boolean) : JalraVexLoadDataViewState()
    data class Success(val initialScreen: JalraVexScreen) : JalraVexLoadDataViewState()

    companion object {
        val initial = Loading
    }
}
