/*
 * Supplies the action, title and subtitle for letter slip tracking states. Only the LetterSlip
 * status yields an action and a title; other statuses get null.
 */
package com.zendeno.tracking.common.data

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.ui.TrackingSubtitle

fun getLetterSlipAction(
    trackingStatus: TrackingStatus,
): TrackingAction? {
    if (trackingStatus != TrackingStatus.LetterSlip) return null
    return TrackingAction.ShowDigitalSlip
}

fun getLetterSlipSubtitle(
    context: Context,
    trackingStatus: TrackingStatus,
    servicePointName: String?,
): TrackingSubtitle {
    // LetterSlip puts the service point name into the ready-for-pickup text, and any other status
    // gets the generic letter slip text; both are returned as bold-tagged subtitles.
    val text = when {
        trackingStatus == TrackingStatus.LetterSlip -> context.getString(
            R.string.tracking_letterReadyforPickup_text,
            servicePointName,
        )

        else -> context.getString(R.string.tracking_letterSlip_text)
    }

    return TrackingSubtitle.BoldTags(text)
}

fun getLetterSlipTitle(
    context: Context,
    trackingStatus: TrackingStatus,
): String? {
    if (trackingStatus != TrackingStatus.LetterSlip) return null
    return context.getString(R.string.tracking_pickup_at_service_point_title)
}
