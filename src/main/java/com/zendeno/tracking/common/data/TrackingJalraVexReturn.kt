package com.zendeno.tracking.common.data

import android.content.Context
import app.core.SupportedCountry
import app.tracking3.ReturnStep
import app.tracking3.TrackingJalraVexData
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.utils.formatWithWeekdayMonthDateWithoutYear
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * Return pickup texts and actions of an outgoing return (the com-layer twin of the renamed layer's
 * app.tracking3 ReturnTrackingHelpers getSectionTitle / getSubtitle / getFooterItems).
 */

/**
 * A booked pickup takes priority over the step, so a booked Change still gets the pickup label;
 * Change and None without a booking have no title.
 */
fun returnDescriptionTitle(returnData: TrackingJalraVexData, context: Context): String? {
    val hasPickupBooking = returnData.from != null && returnData.to != null
    val hasOptionsToDisplay = when (returnData.selectionMode) {
        ReturnStep.Select, ReturnStep.Find, ReturnStep.Book -> true
        ReturnStep.Change, ReturnStep.None -> false
    }
    return when {
        hasPickupBooking -> context.getString(R.string.returns_pickup_label)
        hasOptionsToDisplay -> context.getString(R.string.tracking_optional_return_title)
        else -> null
    }
}

/**
 * A booked pickup shows its day and time window (the window bold when isBold). Otherwise the step
 * decides: Find tells where to drop the parcel off (a parcel box / JalleVan point when the item may
 * be handed over without contact, requiresCommunication), Select and Book the pickup text. Change
 * and None without a booking give null.
 */
fun returnDescriptionSubtitle(
    returnData: TrackingJalraVexData,
    context: Context,
    appRedesignEnabled: Boolean,
    isBold: Boolean,
    requiresCommunication: Boolean,
): TrackingSubtitle? {
    val from = returnData.from
    val to = returnData.to
    if (from != null && to != null) {
        val date = from.formatWithWeekdayMonthDateWithoutYear(context)
        val fromTime = DateFormats.shortTime.format(from)
        val toTime = DateFormats.shortTime.format(to)
        return if (isBold) {
            TrackingSubtitle.BoldTags("$date <b>$fromTime – $toTime</b>")
        } else {
            TrackingSubtitle.PlainText("$date $fromTime – $toTime")
        }
    }
    return when (returnData.selectionMode) {
        ReturnStep.Find -> TrackingSubtitle.PlainText(
            context.getString(
                when {
                    !requiresCommunication -> R.string.returns_dropOffServicePoint_text
                    returnData.country == SupportedCountry.Denmark -> R.string.returns_dropOffLocationShort_text
                    else -> R.string.returns_jalleVanServicePoint_text
                }
            )
        )
        ReturnStep.Select -> TrackingSubtitle.PlainText(
            context.getString(
                when {
                    !requiresCommunication -> R.string.tracking_return_subtitle_title_select
                    returnData.country == SupportedCountry.Denmark && !appRedesignEnabled ->
                        R.string.returns_dk_homePickUpServicePoint_text
                    else -> R.string.returns_homePickUpServicePointJalleVan_text
                }
            )
        )
        ReturnStep.Book -> TrackingSubtitle.PlainText(context.getString(R.string.tracking_return_subtitle_title_book))
        ReturnStep.Change, ReturnStep.None -> null
    }
}

/**
 * At most one action, by step; at the Find step a handover-enabled item is sent to a drop-off
 * location, others to the service point finder. None gives no action.
 */
fun returnAction(returnData: TrackingJalraVexData, isHandoverEnabled: Boolean): List<TrackingAction> =
    listOfNotNull(
        when (returnData.selectionMode) {
            ReturnStep.Select -> TrackingAction.ReturnSelectPickup
            ReturnStep.Find -> if (isHandoverEnabled) {
                TrackingAction.FindDropOffLocationReturn
            } else {
                TrackingAction.ReturnFindServicePoint
            }
            ReturnStep.Book -> TrackingAction.ReturnBookPickup
            ReturnStep.Change -> TrackingAction.ReturnChangePickup
            ReturnStep.None -> null
        }
    )
