/*
 * Builds a customs-invoice list bubble for a tracked item, or null when the item is not eligible
 * for support under the given login. The title, subtitle and single action all come from
 * CustomsInvoiceMapper, using the same status, invoice data, current time and consignee country.
 */
package app.tracking.detail

import ab0.d_2
import ab0.s_2
import android.content.Context
import app.core.DateFormats
import app.delivery.TrackingItemData
import app.tracking3.CustomsInvoiceMapper
import app.tracking3.TrackingLogin
import app.tracking.common.TrackingStatus
import app.tracking.common.isEligibleForSupport
import app.tracking.list.TrackingListBubbleData

/**
 * The formatter is passed only to the subtitle builder, so swapping it changes the message text
 * but not the title.
 */
internal fun TrackingItemData.toDeadlineItem(
    context: Context,
    trackingLogin: TrackingLogin,
    trackingStatus: TrackingStatus,
    currentDateTime: s_2,
    deadlineTextFormatter: d_2.() -> String = { DateFormats.weekdayMonthYear.format(this) },
): TrackingListBubbleData? =
    if (!isEligibleForSupport(trackingLogin)) {
        null
    } else {
        // options always holds exactly one action, built with a fixed true argument and the
        // current status.
        TrackingListBubbleData(
            id = itemId,
            shipmentId = shipmentId,
            title = CustomsInvoiceMapper.getCustomsHeaderText(
                context = context,
                trackingStatus = trackingStatus,
                customsInvoiceData = customsInvoiceData,
                currentDateTime = currentDateTime,
                consigneeCountryCode = consigneeCountryCode,
            ),
            qrCode = buildTrackingCode(this),
            subtitle = CustomsInvoiceMapper.buildCustomsInvoiceMessage(
                context = context,
                trackingStatus = trackingStatus,
                customsInvoiceData = customsInvoiceData,
                currentDateTime = currentDateTime,
                consigneeCountryCode = consigneeCountryCode,
                deadlineTextFormatter = deadlineTextFormatter,
            ),
            options = listOf(
                CustomsInvoiceMapper.getCustomsInvoiceAction(true, trackingStatus)
            ),
        )
    }
