package com.zendeno.tracking.details.v2

// Opens the delivery photo if requested, then clears the open-on-login flag.
internal suspend fun openDeliveryImageCoroutine(shouldOpenDeliveryImage: Boolean, fragment: TrackingDetailsFragment2) {
    if (shouldOpenDeliveryImage) {
        fragment.viewModel.evaluateAndOpenPhotoView()
    }
    // The flag is cleared whether or not the photo was opened, so it acts at most once per
    // request.
    fragment.viewModel.shouldOpenDeliveryImageOnLogin = false
}
