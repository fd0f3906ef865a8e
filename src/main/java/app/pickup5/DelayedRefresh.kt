/*
 * Suspends the calling coroutine for a fixed half-second pause.
 */
package app.pickup5

import kotlinx.coroutines.delay

private const val REFRESH_DELAY_MILLIS = 500L

internal suspend fun delayedRefresh() {
  delay(REFRESH_DELAY_MILLIS)
}
