/*
 * Runnable wrapper that recomputes the fragment's tooltip position each time it runs.
 */
package tracking.details2

import android.view.View

// compiled from: TrackingDetailsFragment.kt
class ShowCallback(
    private val view: View,
    private val fragment: TrackingDetailsFragment
): Runnable {
    override fun run() {
        fragment.updateTooltipPosition()
    }
}
