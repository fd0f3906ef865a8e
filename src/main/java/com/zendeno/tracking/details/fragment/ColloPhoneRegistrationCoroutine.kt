/*
 * Waits 200 milliseconds before opening the phone registration flow.
 */
package com.zendeno.tracking.details.fragment

import kotlinx.coroutines.delay

private val colloPhoneRegistration: suspend TrackingDetailsFragment.() -> Unit = {
    delay(200)
    openColloPhoneRegistrationFlow()
}
