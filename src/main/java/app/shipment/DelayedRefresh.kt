/*
 * Suspends for 500 milliseconds when invoked, then returns.
 */
package app.shipment

import kotlinx.coroutines.delay

private class DelayedRefresh {
    suspend operator fun invoke() = waitForRefresh()

    private suspend fun waitForRefresh() {
        delay(500L)
    }
}
