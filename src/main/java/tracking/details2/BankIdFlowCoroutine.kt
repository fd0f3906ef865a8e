package tracking.details2

import pickupcode.shareinfo.ShareType

// compiled from: TrackingDetailsFragment.kt
internal suspend fun TrackingDetailsFragment.bankIdFlowCoroutine() {
    // BankId is opened with SydatixBankId before back is handled, and that order is kept.
    this.presenter.openBankId(ShareType.SydatixBankId)
    this.presenter.onBackPressed()
}
