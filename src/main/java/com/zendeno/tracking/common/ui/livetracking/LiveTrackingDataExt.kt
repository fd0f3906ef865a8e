/*
 * Builds the ETA and stops-left text for live tracking and decides when the status body should be
 * hidden. The text comes either as a plain string (V2, parts joined by a newline) or as a
 * bold-tagged subtitle (V1, parts joined by a space). Both builders take a time formatter so the
 * caller controls how Instant values are rendered.
 */
package com.zendeno.tracking.common.ui.livetracking

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingStatus
import com.zendeno.tracking.common.ui.TrackingSubtitle
import org.threeten.bp.Instant

/**
 * Formats the predicted start and stop into the V1 ETA string. Returns null when the ETA is hidden
 * or no prediction exists; the null check above guards the !! reads.
 */
private fun LiveTrackingData.etaStringV1(
    context: Context,
    formatEtaTime: (Instant) -> String,
): String? = if (showEta && predictedTime != null) {
    context.getString(
        R.string.livetracking_eta,
        formatEtaTime(predictedTime!!.start),
        formatEtaTime(predictedTime!!.stop),
    )
} else {
    null
}

/**
 * Same logic as etaStringV1, but uses the V2 string resource.
 */
private fun LiveTrackingData.etaStringV2(
    context: Context,
    formatEtaTime: (Instant) -> String,
): String? = if (showEta && predictedTime != null) {
    context.getString(
        R.string.livetracking_eta_v2,
        formatEtaTime(predictedTime!!.start),
        formatEtaTime(predictedTime!!.stop),
    )
} else {
    null
}

private fun LiveTrackingData.stopsLeftText(context: Context): String? {
    return if (showStopsLeft) {
        // Copying the property into a local val lets the compiler smart-cast it to Int for
        // getQuantityString.
        val stopsLeft = stopsLeft
        when {
            // Zero uses its own string rather than the plural form. Any other non-null count,
            // including a negative one, goes to the plural resource with the count as both
            // quantity and format argument.
            stopsLeft == 0 -> {
                context.getString(R.string.livetracking_no_other_stops_left)
            }

            stopsLeft != null -> {
                context.resources.getQuantityString(R.plurals.livetracking_stops_left, stopsLeft, stopsLeft)
            }

            else -> {
                null
            }
        }
    } else {
        null
    }
}

fun Instant.formatEtaTime(): String = DateFormats.shortTime.format(this)

fun LiveTrackingData.formatLiveTrackingEtaStringV2(
    context: Context,
    isOwnedByUser: Boolean,
    formatter: (Instant) -> String = Instant::formatEtaTime,
): String? {
    val etaText: String? = etaStringV2(context, formatter)
    val stopsLeftText = stopsLeftText(context)

    // Stops-left text is kept only for the owner. If both parts are null, the joined string is
    // empty and null is returned.
    return listOfNotNull(etaText, stopsLeftText.takeIf { isOwnedByUser })
        .joinToString(separator = "\n")
        .takeIf { it.isNotEmpty() }
}

fun LiveTrackingData.formatLiveTrackingEtaSubtitle(
    context: Context,
    isOwnedByUser: Boolean,
    formatter: (Instant) -> String,
): TrackingSubtitle? {
    val etaText: String? = etaStringV1(context, formatter)
    val stopsLeftText = stopsLeftText(context)

    // Same combination as the V2 function, but joined by a space and wrapped in BoldTags; empty
    // input again yields null.
    return listOfNotNull(etaText, stopsLeftText.takeIf { isOwnedByUser })
        .joinToString(separator = " ")
        .takeIf { it.isNotEmpty() }
        ?.let { TrackingSubtitle.BoldTags(it) }
}

/**
 * True when live tracking reports DeliveryImpossible but the other status is anything else,
 * including null.
 */
fun LiveTrackingData.shouldHideStatusBody(nttStatus: String?) =
    status == LiveTrackingStatus.DeliveryImpossible && nttStatus != "DELIVERY_IMPOSSIBLE"
