/*
 * Selects a service point from the list: switches the toolbar to navigation, hands the item to the
 * model and waits for it, then opens the map confirmation screen.
 */
package com.zendeno.flex.chooseservicepoint

import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ToolbarState
import com.zendeno.flex.ui.FlexScreen

internal class SelectServicePointAction(
    private val model: ChooseServicePointViewModel,
    private val item: ListItem,
    private val onNavigate: (FlexScreen) -> Unit,
) {
    suspend operator fun invoke() {
        model.setToolbarState(ToolbarState.Navigation)
        // The cast throws ClassCastException for any other kind of list item, so this action may
        // only be built for service point rows.
        model.selectServicePoint(item as ListItem.ServicePointItem)
        onNavigate(FlexScreen.MapConfirmation)
    }
}
