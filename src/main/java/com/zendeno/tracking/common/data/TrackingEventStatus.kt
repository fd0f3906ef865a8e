/*
 * Turns raw tracking event status strings and event codes into a TrackingEventStatus, then maps
 * each status to an icon, a text colour and a background colour resource. getTrackingEventStatus
 * is where parsing starts: it tests the code-based special cases first and only then falls back to
 * parseEventStatus, with unknown or null statuses ending up as Informed. The three resource
 * mappers are exhaustive whens without an else branch, so adding an enum value forces each of them
 * to be extended.
 */
package com.zendeno.tracking.common.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zendeno.common.views.R
import com.zendeno.tracking.common.ui.images.attemptedDeliveryEventCodes

/**
 * parseEventStatus never yields Letter or AttemptedDelivery; they are reached only through the
 * event-code checks in getTrackingEventStatus.
 */
enum class TrackingEventStatus {
    CouldNotBeDelivered,
    AttemptedDelivery,
    Delayed,
    Delivered,
    DeliveryRefused,
    Letter,
    MightBeDelayed,
    OnItsWay,
    ReadyForPickup,
    Informed,
    Returned,
    Stopped
}

/**
 * Several statuses share an icon: the three failure statuses all use the warning triangle, and
 * both delay statuses use the clock.
 */
@DrawableRes
fun TrackingEventStatus.getEventIconRes(): Int {
    return when (this) {
        TrackingEventStatus.DeliveryRefused -> R.drawable.ic_exclamation_triangle
        TrackingEventStatus.AttemptedDelivery -> R.drawable.ic_exclamation_triangle
        TrackingEventStatus.CouldNotBeDelivered -> R.drawable.ic_exclamation_triangle
        TrackingEventStatus.MightBeDelayed -> R.drawable.ic_clock
        TrackingEventStatus.Delayed -> R.drawable.ic_clock
        TrackingEventStatus.Delivered -> R.drawable.ic_box_check
        TrackingEventStatus.OnItsWay -> R.drawable.ic_truck
        TrackingEventStatus.ReadyForPickup -> R.drawable.ic_box
        TrackingEventStatus.Informed -> R.drawable.ic_box_info
        TrackingEventStatus.Returned -> R.drawable.ic_box_left
        TrackingEventStatus.Stopped -> R.drawable.ic_hand
        TrackingEventStatus.Letter -> R.drawable.ic_envelope
    }
}

/**
 * Event codes that turn an OTHER status into Letter; matching is exact and case-sensitive, and a
 * null code is never contained.
 */
private val letterEventCodes = setOf(
    "VAPO_108",
    "VAPO_118",
    "VAPO_119",
    "VAPO_125",
    "VAPO_126",
    "VAPO_127",
    "VAPO_128",
    "VAPO_131",
    "VAPO_132",
    "VAPO_133",
    "VAPO_134",
    "VAPO_138",
    "VAPO_139",
    "VAPO_157",
    "VAPO_158",
    "VAPO_159",
    "VAPO_166",
    "VAPO_173",
    "VAPO_174",
    "VAPO_175",
    "VAPO_176",
    "VAPO_177",
    "VAPO_178",
    "z01",
    "z02",
    "z03",
    "z04",
    "z05",
    "z06",
    "z07",
    "z08",
    "z09",
    "z62",
    "z82",
)

/**
 * Each status uses the Background variant of the same colour family it gets in getStatusColorRes,
 * so the two functions must be changed together; Letter, for example, borrows OnItsWay's colours.
 */
@ColorRes
fun TrackingEventStatus.getStatusBackgroundColorRes(): Int {
    return when (this) {
        TrackingEventStatus.DeliveryRefused -> R.color.statusStoppedBackground
        TrackingEventStatus.AttemptedDelivery -> R.color.statusPausedBackground
        TrackingEventStatus.CouldNotBeDelivered -> R.color.statusStoppedBackground
        TrackingEventStatus.MightBeDelayed -> R.color.statusPausedBackground
        TrackingEventStatus.Delayed -> R.color.statusPausedBackground
        TrackingEventStatus.Delivered -> R.color.statusDeliveredBackground
        TrackingEventStatus.OnItsWay -> R.color.statusOnItsWayBackground
        TrackingEventStatus.ReadyForPickup -> R.color.statusDeliveredBackground
        TrackingEventStatus.Informed -> R.color.statusRegisteredBackground
        TrackingEventStatus.Returned -> R.color.statusRegisteredBackground
        TrackingEventStatus.Stopped -> R.color.statusStoppedBackground
        TrackingEventStatus.Letter -> R.color.statusOnItsWayBackground
    }
}

@ColorRes
fun TrackingEventStatus.getStatusColorRes(): Int {
    return when (this) {
        TrackingEventStatus.DeliveryRefused -> R.color.statusStopped
        TrackingEventStatus.AttemptedDelivery -> R.color.statusPaused
        TrackingEventStatus.CouldNotBeDelivered -> R.color.statusStopped
        TrackingEventStatus.MightBeDelayed -> R.color.statusPaused
        TrackingEventStatus.Delayed -> R.color.statusPaused
        TrackingEventStatus.Delivered -> R.color.statusDelivered
        TrackingEventStatus.OnItsWay -> R.color.statusOnItsWay
        TrackingEventStatus.ReadyForPickup -> R.color.statusDelivered
        TrackingEventStatus.Informed -> R.color.statusRegistered
        TrackingEventStatus.Returned -> R.color.statusRegistered
        TrackingEventStatus.Stopped -> R.color.statusStopped
        TrackingEventStatus.Letter -> R.color.statusOnItsWay
    }
}

/**
 * Returns null for any unlisted value, including OTHER and null, so that the caller picks the
 * default; CREATED and INFORMED both map to Informed.
 */
private fun parseEventStatus(eventStatus: String?): TrackingEventStatus? {
    return when (eventStatus) {
        "DELAYED" -> TrackingEventStatus.Delayed
        "DELIVERED" -> TrackingEventStatus.Delivered
        "DELIVERY_REFUSED" -> TrackingEventStatus.DeliveryRefused
        "INFORMED", "CREATED" -> TrackingEventStatus.Informed
        "RETURNED" -> TrackingEventStatus.Returned
        "EXPECTED_DELAY" -> TrackingEventStatus.MightBeDelayed
        "DELIVERY_IMPOSSIBLE" -> TrackingEventStatus.CouldNotBeDelivered
        "EN_ROUTE" -> TrackingEventStatus.OnItsWay
        "AVAILABLE_FOR_DELIVERY" -> TrackingEventStatus.ReadyForPickup
        "STOPPED" -> TrackingEventStatus.Stopped
        else -> null
    }
}

fun getTrackingEventStatus(
    deviationImagesEnabled: Boolean,
    eventStatus: String?,
    eventCode: String?,
): TrackingEventStatus {
    return when {
        // Tested first: OTHER with a letter code becomes Letter, while OTHER with any other or
        // null code falls through to Informed, because parseEventStatus does not list OTHER.
        eventStatus == "OTHER" && letterEventCodes.contains(eventCode) -> TrackingEventStatus.Letter
        // Only with deviationImagesEnabled does a DELIVERY_IMPOSSIBLE event whose code is in
        // attemptedDeliveryEventCodes become AttemptedDelivery; with the flag off the same event
        // parses to CouldNotBeDelivered.
        deviationImagesEnabled && eventStatus == "DELIVERY_IMPOSSIBLE" &&
            attemptedDeliveryEventCodes.contains(eventCode) -> TrackingEventStatus.AttemptedDelivery
        else -> parseEventStatus(eventStatus) ?: TrackingEventStatus.Informed
    }
}
