/*
 * Opens the delivery photo when asked, then resets the presenter's open-on-login flag so it fires
 * once.
 */
package com.zendeno.tracking.details.fragment

private suspend fun openDeliveryImageOnLogin(shouldOpen: Boolean, fragment: TrackingDetailsFragment) {
    if (shouldOpen) {
        fragment.presenter.evaluateAndOpenPhotoView()
    }
    fragment.presenter.shouldOpenDeliveryImageOnLogin = false
}
