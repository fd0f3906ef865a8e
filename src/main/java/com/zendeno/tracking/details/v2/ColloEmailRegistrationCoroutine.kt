/*
 * Waits 200 ms, then opens the fragment's collo email registration flow.
 */
package com.zendeno.tracking.details.v2

import kotlinx.coroutines.delay

internal suspend fun colloEmailRegistrationCoroutine(fragment: TrackingDetailsFragment2) {
    delay(200L)
    fragment.openColloEmailRegistrationFlow()
}
