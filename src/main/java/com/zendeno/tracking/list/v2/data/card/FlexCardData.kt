/*
 * Builds the flexible-delivery card once the visibility check passes and flex data is present. It
 * picks an action text, builds a title from the flex title plus an optional arrival line, and
 * flags heavy items with a warning. Arrival text exists only for a delivery-to-recipient selection
 * and reads today, tomorrow or a formatted date. The live-tracking text depends on status, country
 * and login.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.formatWithWeekdayMonthDateWithoutYear
import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingStatus
import com.zendeno.tracking.common.data.TrackingFlexData
import com.zendeno.tracking.common.data.TrackingFlexSelection
import com.zendeno.tracking.common.data.asFlexAction
import com.zendeno.tracking.common.data.asFlexTitle
import com.zendeno.tracking.common.data.shouldShowFlexData
import com.zendeno.tracking.list.repository.TrackingItemData
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

internal fun TrackingItemData.asFlexCardData(
    context: Context,
    zendeNoCountry: ZendeNoCountry,
    currentDateTime: ZonedDateTime,
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
): TrackingListCardData? {
    if (!shouldShowFlexData(flexData, hasServicePointData, manuallyMarkedAsDelivered)) return null

    // Even when the visibility check passes, missing flex data yields no card.
    val trackingFlexData = flexData ?: return null

    val body: String? = when {
        // Any live-tracking pair wins this branch, so if its text comes back null the body stays
        // null rather than falling through to the delivery-options text.
        liveTrackingData != null -> liveTrackingActionText(liveTrackingData.second, zendeNoCountry, isLoggedIn, context)
        trackingFlexData.asFlexAction() != null -> context.getString(R.string.tracking_list_delivery_options)
        else -> null
    }

    val estimatedArrivalText = trackingFlexData.estimatedArrivalText(currentDateTime, context)
    // The arrival text, when present, goes on its own line under the title.
    val title = trackingFlexData.asFlexTitle(context) + (estimatedArrivalText?.let { "\n$it" } ?: "")

    return TrackingListCardData(
        deliveryInfoText = title,
        highlightedInfo = if (trackingFlexData.heavyItem != null) {
            HighlightedInfo(
                type = HighlightedInfoType.Warning,
                text = context.getString(R.string.heavy_parcel_label),
            )
        } else null,
        actionInfoText = body,
    )
}

private fun TrackingFlexData.estimatedArrivalText(currentDateTime: ZonedDateTime, context: Context): String? {
    latestSelection.let { selection ->
        return if (selection is TrackingFlexSelection.DeliveryToRecipient) {
            val timeFormatter = DateFormats.shortTimeWithoutZone
            var startTime: String? = null
            var endTime: String? = null

            try {
                startTime = timeFormatter.format(selection.from)
                endTime = timeFormatter.format(selection.to)
            } catch (e: Exception) {
                Timber.d("FlexCardData", "Could not format time")
            }

            // Counts calendar days from the current date to the window start. With the current
            // date on the 10th and a window starting on the 11th, the count is 1, giving "tomorrow
            // between" plus both times. Any other count, past ones included, uses the formatted
            // date.
            val dateString = when (ChronoUnit.DAYS.between(currentDateTime.toLocalDate(), selection.from.toLocalDate()).toInt()) {
                0 -> "today between $startTime and $endTime"
                1 -> "tomorrow between $startTime and $endTime"
                else -> selection.from.toInstant().formatWithWeekdayMonthDateWithoutYear(context)
            }

            "Estimated arrival $dateString"
        } else {
            null
        }
    }
}

private fun liveTrackingActionText(
    liveTrackingData: LiveTrackingData?,
    zendeNoCountry: ZendeNoCountry,
    isLoggedIn: Boolean,
    context: Context,
): String? {
    // Order matters: an impossible delivery suppresses the text first, then Sweden gets the
    // view-tracking text whatever the login, and elsewhere only logged-out users get the estimate
    // text.
    return when {
        liveTrackingData?.status == LiveTrackingStatus.DeliveryImpossible -> null
        zendeNoCountry.isSweden() -> context.getString(R.string.tracking_details_action_view_track_parcel_available)
        !isLoggedIn -> context.getString(R.string.tracking_live_live_tracking_estimate_available)
        else -> null
    }
}
