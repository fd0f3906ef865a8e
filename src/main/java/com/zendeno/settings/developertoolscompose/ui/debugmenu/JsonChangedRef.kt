/*
 * Adapts a DebugMenuJsonViewModel to the (JsonState) -> Unit function type, handing each JsonState
 * that invoke receives unchanged to onJsonChanged through invokeOnJsonChanged.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.json.DebugMenuJsonViewModel
import com.zendeno.settings.developertoolscompose.ui.json.JsonState

internal class JsonChangedRef(
    compositionViewModel: DebugMenuJsonViewModel,
) : (JsonState) -> Unit {
    val viewModel = compositionViewModel

    fun invokeOnJsonChanged(state: JsonState) { viewModel.onJsonChanged(state) }

    override fun invoke(state: JsonState) = invokeOnJsonChanged(state)
}
