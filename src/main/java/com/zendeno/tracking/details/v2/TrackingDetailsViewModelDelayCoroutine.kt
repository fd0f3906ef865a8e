/*
 * Suspends the calling coroutine for 500 milliseconds without blocking its thread.
 */
package com.zendeno.tracking.details.v2

import kotlinx.coroutines.delay

internal suspend fun delayCoroutine() {
    delay(500)
}
