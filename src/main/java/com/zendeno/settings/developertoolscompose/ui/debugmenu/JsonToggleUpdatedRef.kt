/*
 * Wraps a DebugMenuJsonViewModel as a (JsonState?) -> Unit function object, and invoke accepts
 * null and passes the state, null included, straight to onJsonToggleUpdated without checking it.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.json.DebugMenuJsonViewModel
import com.zendeno.settings.developertoolscompose.ui.json.JsonState

internal class JsonToggleUpdatedRef(
    compositionViewModel: DebugMenuJsonViewModel,
) : (JsonState?) -> Unit {
    val viewModel = compositionViewModel

    fun invokeOnJsonToggleUpdated(state: JsonState?) { viewModel.onJsonToggleUpdated(state) }

    override fun invoke(state: JsonState?) = invokeOnJsonToggleUpdated(state)
}
