/*
 * Renders the tooltip from the fragment's toolbar state and hides it through ClearStateAction when
 * dismissed.
 */
package tracking.details2

import androidx.compose.runtime.Composable
import tooltip.PNTooltip

// compiled from: TrackingDetailsFragment.kt
private class TrackingContentComposable(private val fragment: TrackingDetailsFragment) {
    @Composable
    fun Content() {
        PNTooltip.Tooltip(
            state = fragment.toolbarState.value,
            onDismiss = ClearStateAction(fragment)
        )
    }
}
