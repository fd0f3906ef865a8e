/*
 * Wraps a DebugMenuJsonViewModel as a (JsonState) -> Unit function object, so any caller expecting
 * that function type reaches onAddDefaultJson, with the state passed unchanged.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.json.DebugMenuJsonViewModel
import com.zendeno.settings.developertoolscompose.ui.json.JsonState

internal class AddDefaultJsonRef(
    compositionViewModel: DebugMenuJsonViewModel,
) : (JsonState) -> Unit {
    val viewModel = compositionViewModel

    fun invokeOnAddDefaultJson(state: JsonState) { viewModel.onAddDefaultJson(state) }

    override fun invoke(state: JsonState) = invokeOnAddDefaultJson(state)
}
