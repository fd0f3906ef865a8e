/*
 * Suspends the calling coroutine for 500 milliseconds and does nothing else.
 */
package com.zendeno.tracking.details.fragment.mvp

import kotlinx.coroutines.delay

internal suspend fun delayedUpdate() {
    delay(500L)
}
