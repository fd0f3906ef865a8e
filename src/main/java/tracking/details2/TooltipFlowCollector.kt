/*
 * Collects share-visibility values and, on each false value, waits and then anchors a tooltip to
 * the toolbar's share item by writing a visible TooltipState into the fragment's toolbar state,
 * which the composable renders.
 */
package tracking.details2

import androidx.appcompat.view.menu.ActionMenuItemView
import app.tracking.res.ViewIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.resources2.StringIds
import tooltip.PNTooltip
import tooltip.TooltipState

// compiled from: TrackingDetailsFragment.kt
internal class TooltipFlowCollector(
    private val fragment: TrackingDetailsFragment
): FlowCollector<Boolean> {
    override suspend fun emit(it: Boolean) = handleShareVisibility(it)

    private suspend fun handleShareVisibility(visible: Boolean) {
        // A true value returns at once; only false schedules the tooltip.
        if (visible) return

        // Waits 900 ms; if the collecting coroutine is cancelled meanwhile, no tooltip is shown.
        delay(900)
        val toolbar = fragment.bindingForAccess.toolbar
        val menuItem = toolbar.findViewById<ActionMenuItemView>(ViewIds.share)
        // The lambda runs later on the view's UI message queue, so the anchor is read at that
        // time.
        menuItem.post {
            showAnchoredTooltip(menuItem, fragment)
        }
    }

    private fun showAnchoredTooltip(view: ActionMenuItemView, fragment: TrackingDetailsFragment) {
        val (x1, y2) = PNTooltip.getViewAnchor(view)
        val header = fragment.getString(StringIds.tooltip_header_txt)
        val body = fragment.getString(StringIds.tooltip_body_txt)
        val newState = TooltipState(
            visible = true,
            widthValue = x1,
            arrowWidth = y2,
            headerText = header,
            bodyText = body
        )
        // Replaces the whole state, so an earlier dismissal's hidden state is overwritten.
        fragment.toolbarState.value = newState
    }
}
