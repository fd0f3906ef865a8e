/*
 * Waits 200 ms, then closes the flow on the fragment.
 */
package tracking.details2

import kotlinx.coroutines.delay

// compiled from: TrackingDetailsFragment.kt
internal suspend fun TrackingDetailsFragment.delayedHideCoroutine() {
    delay(200L)
    this.closeFlow()
}
