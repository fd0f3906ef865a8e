/*
 * Forwards a step-up click of the given share type to the view model.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

internal suspend fun stepUpCoroutine(fragment: TrackingDetailsFragment2, type: ShareInfoType) {
    fragment.viewModel.onStepUpClicked(type)
}
