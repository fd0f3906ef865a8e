/*
 * Waits 200 ms, then shows the tooltip on the fragment.
 */
package tracking.details2

import kotlinx.coroutines.delay

// compiled from: TrackingDetailsFragment.kt
internal suspend fun TrackingDetailsFragment.delayedShowCoroutine() {
    delay(200L)
    this.showTooltip()
}
