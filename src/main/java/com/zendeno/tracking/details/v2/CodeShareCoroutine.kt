package com.zendeno.tracking.details.v2

import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

// Accepts sharing the code via Sydatix BankID, then starts the share.
internal suspend fun codeShareCoroutine(fragment: TrackingDetailsFragment2) {
    // Acceptance is recorded before the share starts, in this order.
    fragment.viewModel.onAcceptedCodeShare(ShareInfoType.SydatixBankId)
    fragment.viewModel.onShareClicked()
}
