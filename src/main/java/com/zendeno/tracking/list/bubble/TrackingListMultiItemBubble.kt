/*
 * Picks one summary bubble for a group of tracked items, or null when the group has no shared
 * bubble. The entry extension resolves every item's status and goes on only when all items share
 * one status that is not Delivered. It then tries builders in a fixed priority: a flex or return
 * bubble from some item, then pickup, booked-time, ETA and delivery-to bubbles built for the whole
 * group. Each builder returns null when its conditions fail, so the elvis chain falls through to
 * the next one. The group builders read most fields from the first item and expect a non-empty
 * list.
 */
package com.zendeno.tracking.list.bubble

import android.content.Context
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.getBookedTimeSubtitle
import com.zendeno.tracking.common.data.getDeliveryToSubtitle
import com.zendeno.tracking.common.data.getDeliveryToTitle
import com.zendeno.tracking.common.data.getTrackingEtaSubtitle
import com.zendeno.tracking.common.data.shouldShowBookedTime
import com.zendeno.tracking.common.data.shouldShowDeliveryTo
import com.zendeno.tracking.common.data.shouldShowEta
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import com.zendeno.tracking.views.TrackingListBubbleData

fun List<TrackingItemData>.asTrackingListBubbleData(
    context: Context,
    liveTrackingsMap: Map<ItemId, LiveTrackingData>,
    dkSysaLorEnabled: Boolean,
    zendeNoCountry: ZendeNoCountry,
    jalleVanConfig: JalleVanConfig?,
    returnEnabled: Boolean,
    featureToggles: FeatureToggles?
): TrackingListBubbleData? {

    // Each status is resolved with the item's own live-tracking pair from the map, and the set
    // collapses duplicates. For example, statuses InTransit, InTransit and ReadyForPickup give a
    // set of two, and the check below returns null. An empty receiver gives an empty set and also
    // returns null.
    val uniqueStatuses = asSequence()
        .map { it.resolvedTrackingStatus(it.getLiveTrackingDataPair(liveTrackingsMap)) }
        .toSet()

    if (uniqueStatuses.size != 1) return null

    val firstStatus = uniqueStatuses.first()

    if (firstStatus == TrackingStatus.Delivered) return null

    // The sequence is lazy, so items are tried in list order and the scan stops at the first one
    // that yields a flex bubble or, failing that, a return bubble. Later items are never mapped.
    return asSequence()
        .mapNotNull {
            it.asFlexBubble(context, it.shipmentEta, it.shipmentStatisticalEta, hideArrivingText = false)
                ?: it.returnBubbleData(jalleVanConfig, zendeNoCountry, context, returnEnabled, featureToggles?.printAtHomeEnabled == true)
        }
        .firstOrNull()
        ?: servicePointBubble(this, context, firstStatus, dkSysaLorEnabled, zendeNoCountry)
        ?: bookedTimeBubble(this, context, firstStatus)
        ?: trackingEtaBubble(this, context, firstStatus)
        ?: deliveryToBubble(this, context, firstStatus)
}

/**
 * Shows the booked delivery window only when all items share the same from value and the same to
 * value, so one subtitle is true for every item.
 */
internal fun bookedTimeBubble(
    items: List<TrackingItemData>,
    activityContext: Context,
    firstStatus: TrackingStatus
): TrackingListBubbleData? {
    // This gate uses only the first item's delivery type and direction.
    if (!shouldShowBookedTime(firstStatus, items.first().deliveryType, items.first().direction)) return null

    val uniqueBookedTimeFromList = items.asSequence().map { it.bookedDeliveryTimeFrom }.toSet()
    if (uniqueBookedTimeFromList.size != 1) return null

    val uniqueBookedTimeToList = items.asSequence().map { it.bookedDeliveryTimeTo }.toSet()
    if (uniqueBookedTimeToList.size != 1) return null

    val itemId = items.first().itemId
    val shipmentId = items.first().shipmentId
    val actions = emptyList<TrackingAction>()

    val title = items.first().deliveryType?.getDeliveryToTitle(
        activityContext,
        items.first().isTheServicePointAStore,
        items.first().serviceCode
    )

    // run is inline, so these returns leave bookedTimeBubble itself, not just the block, when the
    // shared bound is null.
    val subtitle = run {
        val bookedDeliveryTimeFrom = uniqueBookedTimeFromList.first() ?: return null
        val bookedDeliveryTimeTo = uniqueBookedTimeToList.first() ?: return null
        getBookedTimeSubtitle(activityContext, bookedDeliveryTimeFrom, bookedDeliveryTimeTo)
    }

    val analyticsItemData = items.first().asAnalyticsItemData()
    return TrackingListBubbleData(
        itemId = itemId,
        shipmentId = shipmentId,
        title = title,
        subtitle = subtitle,
        analyticsItemData = analyticsItemData,
        actions = actions
    )
}

/**
 * The subtitle names a destination service point only if every item has that same name. Otherwise
 * the name becomes null and the subtitle falls back to the default ETA string type.
 */
internal fun deliveryToBubble(
    items: List<TrackingItemData>,
    activityContext: Context,
    firstStatus: TrackingStatus
): TrackingListBubbleData? {
    var servicePointName: String? = items.first().destinationServicePointName
    if (servicePointName != null) {
        for (item in items)
            if (item.destinationServicePointName != items.first().destinationServicePointName) {
                servicePointName = null
                break
            }
    }
    // This is true only when every item is archived.
    val allWhiteDotsItems = items.all { it.isArchived }
    if (!shouldShowDeliveryTo(firstStatus, allWhiteDotsItems, items.first().direction)) return null
    // Without a shared name the bubble needs a default ETA string, so the subtitle always has
    // something to show.
    if (servicePointName == null && items.first().defaultEtaStringDefined == DefaultEtaStringType.NONE) return null

    val itemId = items.first().itemId
    val shipmentId = items.first().shipmentId
    val title = items.first().deliveryType?.getDeliveryToTitle(
        activityContext,
        items.first().isTheServicePointAStore,
        items.first().serviceCode
    )
    val subtitle = getDeliveryToSubtitle(
        activityContext,
        items.first().defaultEtaStringDefined,
        items.first().itemCount,
        servicePointName,
        items.first().direction
    )
    val actions = emptyList<TrackingAction>()
    val analyticsItemData = items.first().asAnalyticsItemData()
    return TrackingListBubbleData(
        itemId = itemId,
        shipmentId = shipmentId,
        title = title,
        subtitle = subtitle,
        analyticsItemData = analyticsItemData,
        actions = actions
    )
}

/**
 * The gate and the subtitle use only the first item's status, ETA and archived flag. The other
 * items' ETAs are not compared.
 */
internal fun trackingEtaBubble(
    items: List<TrackingItemData>,
    activityContext: Context,
    firstStatus: TrackingStatus
): TrackingListBubbleData? {
    val showTrackingEta = shouldShowEta(firstStatus, items.first().shipmentEta, items.first().isArchived)
    if (!showTrackingEta) return null

    val itemId = items.first().itemId
    val shipmentId = items.first().shipmentId
    val actions = emptyList<TrackingAction>()
    val title = items.first().deliveryType?.getDeliveryToTitle(
        activityContext,
        items.first().isTheServicePointAStore,
        items.first().serviceCode
    )
    val shipmentEta = items.first().shipmentEta
    val shipmentStatisticalEta = items.first().shipmentStatisticalEta
    val subtitle = getTrackingEtaSubtitle(
        activityContext, shipmentEta, items.first().destinationServicePointName, items.first().deliveryType, shipmentStatisticalEta
    )
    val analyticsItemData = items.first().asAnalyticsItemData()
    return TrackingListBubbleData(
        itemId = itemId,
        shipmentId = shipmentId,
        title = title,
        subtitle = subtitle,
        analyticsItemData = analyticsItemData,
        actions = actions
    )
}

/**
 * Requires every item to show the barcode button and all items to share one servicePointId. A null
 * id counts as a value, so items that all have a null id still pass.
 */
private fun servicePointBubble(
    items: List<TrackingItemData>,
    activityContext: Context,
    firstStatus: TrackingStatus,
    dkSysaLorEnabled: Boolean,
    userCountry: ZendeNoCountry,
): TrackingListBubbleData? {
    if (!items.all { it.shouldShowBarcodeButton }) return null
    val uniqueServicePointIds = items.map { it.servicePointId }.toSet()
    if (uniqueServicePointIds.size != 1) return null

    // A pickup bubble is built per item, with each item's own BankID signing flag.
    val bubbleDatas =
        items.map { it.asPickupBubble(activityContext, firstStatus, it.canSignWithBankId, dkSysaLorEnabled, userCountry) }
    val firstBubbleData = bubbleDatas.first()

    if (bubbleDatas.isNotEmpty()) {
        // The bubbles are compared only by their actions lists, using list equality. A null bubble
        // compares as null actions, so it matches only other null bubbles. If any item would show
        // different actions, no group bubble is shown.
        for (bubbleData in bubbleDatas) {
            if (bubbleData?.actions != firstBubbleData?.actions) return null
        }
    }
    return bubbleDatas.first()
}
