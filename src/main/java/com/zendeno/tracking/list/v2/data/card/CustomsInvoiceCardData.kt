/*
 * Produces the customs card for a tracking-list item: nothing at all when the login rules hide
 * customs data, otherwise a card whose action text is picked from the status.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.TrackingLogin
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.shouldShowCustomsData

internal fun asCustomsInvoiceCardData(
    trackingLogin: TrackingLogin,
    trackingStatus: TrackingStatus,
    context: Context,
): TrackingListCardData? {
    if (!trackingLogin.shouldShowCustomsData()) return null

    val body: String? = when (trackingStatus) {
        TrackingStatus.CustomsInvoiceFound -> context.getString(R.string.tracking_list_customs_invoice_available)
        TrackingStatus.CustomsInvoiceFinalizing -> context.getString(R.string.tracking_list_customs_fees)
        else -> null
    }
    // Other statuses still yield a card, just with no action text.
    return TrackingListCardData(
        actionInfoText = body,
    )
}
