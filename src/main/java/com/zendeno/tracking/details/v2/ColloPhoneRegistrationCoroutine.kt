/*
 * Waits 200 ms, then opens the fragment's collo phone registration flow.
 */
package com.zendeno.tracking.details.v2

import kotlinx.coroutines.delay

internal suspend fun colloPhoneRegistrationCoroutine(fragment: TrackingDetailsFragment2) {
    delay(200L)
    fragment.openColloPhoneRegistrationFlow()
}
