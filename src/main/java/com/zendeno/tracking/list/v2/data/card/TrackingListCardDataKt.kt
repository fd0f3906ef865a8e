/*
 * Picks the list card for one tracking item by trying card builders in a fixed order and returning
 * the first non-null result, or null if none applies. The order sets the priority: flex, product
 * letter, customs invoice, delivery attempt, delivered, JalleVan, then ready for pickup. The
 * tracking login is worked out once from the status and shared by the customs invoice and JalleVan
 * builders.
 */
package com.zendeno.tracking.list.v2.data.card

import android.content.Context
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorQrCode
import com.zendeno.tracking.list.bubble.toTrackingLogin
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.tracking.pickupcode.repository.PickupCodeData
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * currentDateTime defaults to now in the system zone and is used only by the flex builder; callers
 * can pass a fixed time instead.
 */
fun TrackingItemData.asTrackingListCardData(
    context: Context,
    trackingStatus: TrackingStatus,
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
    deliveryImages: Map<ItemId, DeliveryImageState>,
    zendeNoCountry: ZendeNoCountry,
    jalleVanConfig: JalleVanConfig?,
    dkSysaLorEnabled: Boolean,
    currentDateTime: ZonedDateTime = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()),
    pickupCodeData: List<PickupCodeData>,
): TrackingListCardData? {
    shouldShowHomeDeliverySysaLorQrCode(
        sysaLor,
        deliveryType,
        isEligibleForHomeDeliverySysaLor,
        trackingStatus,
    )
    // Computed before the chain starts, so it runs even when the flex builder already returns a
    // card.
    val login = toTrackingLogin(trackingStatus)
    // Each elvis calls the next builder only after the previous one returns null. For example, an
    // undelivered product letter gets an empty card from asProductLetterCardData, so the delivered
    // and ready-for-pickup builders are never reached for it.
    return asFlexCardData(
        context = context,
        zendeNoCountry = zendeNoCountry,
        currentDateTime = currentDateTime,
        liveTrackingData = liveTrackingData,
    ) ?: asProductLetterCardData() ?: asCustomsInvoiceCardData(
        trackingLogin = login,
        trackingStatus = trackingStatus,
        context = context,
    ) ?: asDeliveryAttemptStatusCardData(
        context = context,
        trackingStatus = trackingStatus,
        deliveryImages = deliveryImages,
    ) ?: asDeliveredCardData(
        context = context,
        trackingStatus = trackingStatus,
        deliveryImages = deliveryImages,
    ) ?: asJalleVanCardData(
        context = context,
        trackingLogin = login,
        trackingStatus = trackingStatus,
    ) ?: asReadyForPickupCardData(
        context = context,
        trackingStatus = trackingStatus,
        pickupCodeData = pickupCodeData,
        dkSysaLorEnabled = dkSysaLorEnabled,
        zendeNoCountry = zendeNoCountry,
    )
}

// No image, no texts and no highlighted info
private fun TrackingItemData.asProductLetterCardData(): TrackingListCardData? {
    // A manually marked item returns null, which lets the later builders in the chain handle it.
    return if (mightBeDeliveredProductLetter && !manuallyMarkedAsDelivered) TrackingListCardData() else null
}
