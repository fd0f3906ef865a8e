/*
 * Handles a tap on a map marker: switches the toolbar to navigation, passes the marker id to the
 * model, then opens the map confirmation screen, in that order.
 */
package com.zendeno.flex.chooseservicepoint

import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ToolbarState
import com.zendeno.flex.ui.FlexScreen

internal class MarkerClickAction(
    private val model: ChooseServicePointViewModel,
    private val markerId: String,
    private val onNavigate: (FlexScreen) -> Unit,
) {
    suspend operator fun invoke() {
        model.setToolbarState(ToolbarState.Navigation)
        model.onMarkerClicked(markerId)
        onNavigate(FlexScreen.MapConfirmation)
    }
}
