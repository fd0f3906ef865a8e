/*
 * Suspends the calling coroutine for 500 milliseconds without blocking its thread.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import kotlinx.coroutines.delay

internal class DelayBeforeEmit() {
    suspend operator fun invoke() {
        delay(500)
    }
}
