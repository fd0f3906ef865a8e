/*
 * Prepares tracking data for the list screen. Grouped shipments, each an inner list of items, are
 * split by direction or by return data and then flattened into TrackingListItem rows.
 * toTrackingListItems walks the shipments in order and passes each one to toTrackingListItem. That
 * function resolves live-tracking data and status per item and combines them with the shared
 * delivery images, pickup codes, checked shipments and config into card data. The split functions
 * keep the input order within each list they return.
 */
package com.zendeno.tracking.list.v2.utils

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.common.data.toIllustrationResources
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.list.data.CheckboxState
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.recyclerview.asAnalyticsData
import com.zendeno.tracking.list.recyclerview.asDebugString
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.recyclerview.resolvedTrackingTitle
import com.zendeno.tracking.list.recyclerview.toItemQuickActionData
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.data.card.asTrackingListCardData
import com.zendeno.tracking.pickupcode.repository.PickupCodeData
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * splits the list of item data into incoming parcels i.e, parcels destined for the user and outgoing parcels i.e, they are being sent from the user
 */
internal fun List<List<TrackingItemData>>.splitIncomingOutgoing(): Pair<List<List<TrackingItemData>>, List<List<TrackingItemData>>> {
    val incoming = mutableListOf<List<TrackingItemData>>()
    val outgoing = mutableListOf<List<TrackingItemData>>()
    this.forEach { shipment ->
        val shipmentIsIncoming = shipment.all { item -> item.direction == TrackingDirection.Incoming }
        if (shipmentIsIncoming) incoming.add(shipment) else outgoing.add(shipment)
    }

    // The first element holds incoming shipments and the second holds outgoing ones.
    return incoming to outgoing
}

/**
 * @param currentDateTime The date and time treated as "now"; defaults to the current system time.
 */
internal fun List<TrackingItemData>.toTrackingListItem(
    context: Context,
    deliveryImages: Map<ItemId, DeliveryImageState>,
    appTheme: ZendeNoAppTheme,
    jalleVanConfig: JalleVanConfig,
    dkSysaLorEnabled: Boolean,
    preferences: Preferences,
    liveTrackingsMap: Map<ItemId, LiveTrackingData>,
    zendeNoCountry: ZendeNoCountry,
    checkedShipments: Map<ShipmentId, CheckedShipment>,
    pickupCodeData: List<PickupCodeData>,
    currentDateTime: ZonedDateTime = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()),
): List<TrackingListItem> {
    val trackingListItems = mutableListOf<TrackingListItem>()
    // Items are processed in input order, and an empty list returns an empty result.
    for (itemData in this) {
        // Live tracking data is resolved first because both the status and the card data depend on
        // it.
        val liveTrackingDataPair = itemData.getLiveTrackingDataPair(liveTrackingsMap)

        val trackingStatus = itemData.resolvedTrackingStatus(liveTrackingDataPair)
        // The full pickup-code list is filtered per item, so only codes whose itemId matches reach
        // the card. An item with no match gets an empty list.
        val itemPickupCodes = pickupCodeData.filter { it.itemId == itemData.itemId }

        val cardTrackingData = itemData.asTrackingListCardData(
            context = context,
            trackingStatus = trackingStatus,
            liveTrackingData = liveTrackingDataPair,
            zendeNoCountry = zendeNoCountry,
            deliveryImages = deliveryImages,
            jalleVanConfig = jalleVanConfig,
            dkSysaLorEnabled = dkSysaLorEnabled,
            currentDateTime = currentDateTime,
            pickupCodeData = itemPickupCodes,
        )

        // Each item yields exactly one TrackingInfo row. The checkbox is keyed by shipmentId, so
        // all items of one shipment show the same checked state. Bubble data is always null here.
        val trackingItemDataList = listOf(
            TrackingListItem.TrackingInfo(
                itemId = itemData.itemId,
                shipmentId = itemData.shipmentId,
                title = itemData.resolvedTrackingTitle(itemData.itemId.id),
                status = trackingStatus,
                revealColorId = trackingStatus.toIllustrationResources(appTheme).backgroundColorRes,
                checkboxState = if (checkedShipments.containsKey(itemData.shipmentId)) CheckboxState.Checked else CheckboxState.Unchecked,
                analyticsData = itemData.asAnalyticsData(),
                trackingListBubbleData = null,
                trackingListCardData = cardTrackingData,
                quickActionData = itemData.toItemQuickActionData(trackingStatus),
                manuallyMarkedAsDelivered = itemData.manuallyMarkedAsDelivered,
                debugText = itemData.asDebugString(preferences),
                distributionPointType = itemData.distributionPointType,
            )
        )
        trackingListItems += trackingItemDataList
    }
    return trackingListItems
}

/**
 * Converts a list containing tracking item data into a list of tracking list items that the UI layer needs in order to
 * display the UI.
 */
internal fun List<List<TrackingItemData>>.toTrackingListItems(
    context: Context,
    deliveryImages: Map<ItemId, DeliveryImageState>,
    appTheme: ZendeNoAppTheme,
    jalleVanSendReturnConfig: JalleVanConfig,
    dkSysaLorEnabled: Boolean,
    preferences: Preferences,
    liveTrackingsMap: Map<ItemId, LiveTrackingData>,
    zendeNoCountry: ZendeNoCountry,
    checkedShipments: Map<ShipmentId, CheckedShipment>,
    pickupCodeData: List<PickupCodeData>,
): List<TrackingListItem> {
    val trackingListData = mutableListOf<TrackingListItem>()
    for (shipmentId in this) {
        // The whole pickupCodeData list is passed and filtered per item further down.
        // currentDateTime is not passed, so its default is evaluated anew for each shipment, and
        // each call reads the system clock on its own.
        val individualTrackingCards = shipmentId.toTrackingListItem(
            context = context,
            deliveryImages = deliveryImages,
            appTheme = appTheme,
            jalleVanConfig = jalleVanSendReturnConfig,
            dkSysaLorEnabled = dkSysaLorEnabled,
            preferences = preferences,
            liveTrackingsMap = liveTrackingsMap,
            zendeNoCountry = zendeNoCountry,
            checkedShipments = checkedShipments,
            pickupCodeData = pickupCodeData,
        )
        // Rows are appended in shipment order, so the output is one flat list with one row per
        // item across all shipments.
        trackingListData += individualTrackingCards
    }
    return trackingListData
}

/**
 * Splits the list of item data into list of outstanding returns i.e, returns that have a pickup date
 */
internal fun List<List<TrackingItemData>>.splitSendingReturns(): Pair<List<List<TrackingItemData>>, List<List<TrackingItemData>>> {
    val sendings = mutableListOf<List<TrackingItemData>>()
    val outstandingReturns = mutableListOf<List<TrackingItemData>>()
    this.forEach { shipment ->
        val hasOutstandingReturns = shipment.any { item -> item.jalraVexData != null }
        if (hasOutstandingReturns) outstandingReturns.add(shipment) else sendings.add(shipment)
    }

    return sendings to outstandingReturns
}
