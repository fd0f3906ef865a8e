/*
 * Builds the customs bubble for a tracking item when the item's login state allows customs data to
 * be shown. Title, subtitle and action all come from the shared customs helpers, fed with the same
 * status, customs view data, current time and consignee country.
 */
package com.zendeno.tracking.list.bubble

import android.content.Context
import com.zendeno.common.utils.DateFormats
import com.zendeno.tracking.common.data.TrackingLogin
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.calcCustomsDescription
import com.zendeno.tracking.common.data.calcCustomsTitle
import com.zendeno.tracking.common.data.getCustomsAction
import com.zendeno.tracking.common.data.shouldShowCustomsData
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.views.TrackingListBubbleData
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime

/**
 * currentDateTime is passed in instead of read inside, so title and subtitle are computed against
 * one instant. deadlineTextFormatter defaults to weekday-month-year formatting and can be replaced
 * by the caller.
 */
fun TrackingItemData.asCustomsBubble(
    context: Context,
    trackingLogin: TrackingLogin,
    trackingStatus: TrackingStatus,
    currentDateTime: ZonedDateTime,
    deadlineTextFormatter: Instant.() -> String = { DateFormats.weekdayMonthYear.format(this) },
): TrackingListBubbleData? {
    // When shouldShowCustomsData is false the item gets no customs bubble at all.
    if (!trackingLogin.shouldShowCustomsData()) return null
    // listOfNotNull turns a null customs action into an empty action list. isTrackingList is true
    // because this bubble belongs to the list.
    return TrackingListBubbleData(
        itemId = this.itemId,
        shipmentId = this.shipmentId,
        title = calcCustomsTitle(
            context = context,
            trackingStatus = trackingStatus,
            customsViewData = customsViewData,
            currentDateTime = currentDateTime,
            consigneeCountryCode = consigneeCountryCode,
        ),
        analyticsItemData = asAnalyticsItemData(),
        subtitle = calcCustomsDescription(
            context = context,
            trackingStatus = trackingStatus,
            customsViewData = customsViewData,
            currentDateTime = currentDateTime,
            consigneeCountryCode = consigneeCountryCode,
            deadlineTextFormatter = deadlineTextFormatter,
        ),
        actions = listOfNotNull(
            getCustomsAction(
                isTrackingList = true,
                trackingStatus = trackingStatus,
            ),
        ),
    )
}
