/*
 * Waits 200 milliseconds before opening the email registration flow.
 */
package com.zendeno.tracking.details.fragment

import kotlinx.coroutines.delay

private val colloEmailRegistration: suspend TrackingDetailsFragment.() -> Unit = {
    delay(200)
    openColloEmailRegistrationFlow()
}
