package com.zendeno.tracking.details.fragment

import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

/**
 * @see TrackingDetailsPresenter.onStepUpClicked
 */
private val stepUp: suspend TrackingDetailsFragment.(ShareInfoType) -> Unit = { type ->
    presenter.onStepUpClicked(type)
}
