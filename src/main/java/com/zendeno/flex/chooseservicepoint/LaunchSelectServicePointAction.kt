/*
 * Turns the suspending SelectServicePointAction into a plain no-argument callback for click
 * handlers by launching it in the given coroutine scope.
 */
package com.zendeno.flex.chooseservicepoint

import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem
import com.zendeno.flex.ui.FlexScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchSelectServicePointAction(
    private val scope: CoroutineScope,
    private val model: ChooseServicePointViewModel,
    private val item: ListItem,
    private val onNavigate: (FlexScreen) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Returns at once; the selection runs later inside the scope and stops if the scope is
        // cancelled.
        scope.launch {
            SelectServicePointAction(model, item, onNavigate).invoke()
        }
    }
}
