package com.zendeno.customs.ui

import timber.log.Timber

/**
 * The screens of the Danish customs flow whose route is traced when they are shown. traceName is
 * the name written to the trace.
 */
internal enum class UiState(val traceName: String) {
    EnterInvoiceNumberDk("customs_dk_enter_invoice_number"),
    EnterInvoicePinDk("customs_dk_enter_invoice_pin"),
    FindInvoiceDk("customs_dk_find_invoice"),
    FaqArticleDk("customs_dk_faq_article"),
    MobilePayInvoiceDk("customs_dk_invoice_overview"),
    RejectedParcelDk("customs_dk_rejected_parcel"),
}

private const val TAG_NAV_TRACE = "CustomsDkNavTrace"

/**
 * Records that the flow navigated to a screen, so the route taken through the flow can be read
 * back from the log.
 */
internal fun navTraceRoute(uiState: UiState) {
    Timber.tag(TAG_NAV_TRACE).i("Route: ${uiState.traceName}")
}
