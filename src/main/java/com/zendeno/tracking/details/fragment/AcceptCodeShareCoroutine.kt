package com.zendeno.tracking.details.fragment

import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

/**
 * Acceptance is recorded as SydatixBankId before sharing, so onShareClicked runs after it.
 */
private val acceptCodeShare: suspend TrackingDetailsFragment.() -> Unit = {
    presenter.onAcceptedCodeShare(ShareInfoType.SydatixBankId)
    presenter.onShareClicked()
}
