/*
 * Holds one visibility value, starting as Visible. A collector gets the current value first, then
 * each change; setting an equal value emits nothing.
 */
package com.zendeno.common.views

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class VisibilityState {

    private val mutableVisibility = MutableStateFlow(Visibility.Visible)
    val visibility: Flow<Visibility> = mutableVisibility

    fun setVisibility(visibility: Visibility) {
        mutableVisibility.value = visibility
    }
}
