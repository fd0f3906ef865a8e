/*
 * Turns tracking item data into the rows a tracking list adapter displays. A shipment shown as one
 * item becomes a single TrackingInfo row. A multi-item shipment becomes a header row, one row per
 * item and, when a bubble is built, a closing bubble row. Each item's status is resolved once from
 * its own fields plus any live tracking data. That status then drives the reveal colour, the
 * quick-action data and the bubble, so these pieces stay consistent with each other. Titles fall
 * back from custom names to direction-specific party names and finally to an identifier.
 */
package com.zendeno.tracking.list.recyclerview

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.common.analytics.toAnalyticsDirection
import com.zendeno.tracking.common.data.QuickActionData
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.getResolvedTrackingStatus
import com.zendeno.tracking.common.data.isConsideredDelivered
import com.zendeno.tracking.common.data.toIllustrationResources
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.list.bubble.asTrackingListBubbleData
import com.zendeno.tracking.list.data.CheckboxState
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.utils.getLiveTrackingDataPair

/**
 * The custom name wins outright. Otherwise Incoming uses customSenderName then consignorName, and
 * Outgoing uses customRecipientName then consigneeName. If everything in that chain is null, the
 * fallback is returned, e.g. an Incoming item with no custom names and a null consignorName gets
 * the fallback.
 */
internal fun TrackingItemData.resolvedTrackingTitle(fallback: String): String = customName ?: when (direction) {
    TrackingDirection.Incoming -> customSenderName ?: consignorName
    TrackingDirection.Outgoing -> customRecipientName ?: consigneeName
} ?: fallback

/**
 * The first item alone decides the title, with its shipment id as the fallback. Calling this on an
 * empty list throws NoSuchElementException from first().
 */
internal fun List<TrackingItemData>.resolvedTrackingTitle(): String {
    return first().resolvedTrackingTitle(first().shipmentId.id)
}

/**
 * Outside editing the checkbox is always Gone, whatever is in checkedShipments. While editing,
 * only the key's presence in the map decides Checked.
 */
internal fun EditMode.checkboxStateFor(shipmentId: ShipmentId) = when {
    !this.editing -> CheckboxState.Gone
    checkedShipments.containsKey(shipmentId) -> CheckboxState.Checked
    else -> CheckboxState.Unchecked
}

internal fun TrackingItemData.asAnalyticsData() : TrackingListShipmentAnalyticsData {
    return TrackingListShipmentAnalyticsData(
        shipmentId = shipmentId,
        nttStatus = when {
            isLetterSlip -> TrackingAnalyticsStatus.LetterSlip
            isStub -> TrackingAnalyticsStatus.Stub
            nttStatus.isNullOrEmpty() -> TrackingAnalyticsStatus.Unknown
            else -> TrackingAnalyticsStatus.Ntt(nttStatus)
        },
        direction = direction.toAnalyticsDirection(),
        serviceCode = serviceCode,
    )
}

/**
 * The return type is nullable, but buildString always yields a string; when the debug preference
 * is off, nothing is appended.
 */
internal fun TrackingItemData.asDebugString(preferences: Preferences): String? = buildString {
    if (preferences.isSysaLorDebugDisplayEnabled) {
        append("identificationLevel: $identificationLevel\r\n")
        // Only whether a code is present is written, never the code itself.
        append("sysaLor: ${if (sysaLor.code.isNotEmpty()) "(present)" else "(absent)"}")
        append("\r\n")
        append("sysaLorStatus: ${sysaLor.status}")
    }
}

internal fun TrackingItemData.asTrackingListItems(
    context: Context,
    checkboxState: CheckboxState = CheckboxState.Gone,
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
    showBubble: Boolean = true,
    deliveryImageEnabled: Boolean,
    appTheme: ZendeNoAppTheme,
    jalleVanConfig: JalleVanConfig?,
    dkSysaLorEnabled: Boolean,
    preferences: Preferences,
    commonPreferences: CommonPreferences,
    featureToggles: FeatureToggles?
): List<TrackingListItem> {
    // The status is resolved once here and reused for the bubble, the reveal colour and the quick
    // actions so they agree.
    val trackingStatus = resolvedTrackingStatus(liveTrackingData)

    val bubbleData = if (showBubble) {
        asTrackingListBubbleData(
            context = context,
            trackingStatus = trackingStatus,
            liveTrackingData = liveTrackingData,
            deliveryImageEnabled = deliveryImageEnabled,
            jalleVanConfig = jalleVanConfig,
            dkSysaLorEnabled = dkSysaLorEnabled,
            appRedesignEnabled = commonPreferences.appRedesignEnabled,
            featureToggles = featureToggles,
        )
    } else {
        // With showBubble false the row carries no bubble data at all.
        null
    }

    // A single row is returned inside a list so callers can treat this path like the multi-item
    // path.
    return listOf(
        TrackingListItem.TrackingInfo(
            itemId = itemId,
            shipmentId = shipmentId,
            title = resolvedTrackingTitle(itemId.id),
            status = trackingStatus,
            revealColorId = trackingStatus.toIllustrationResources(appTheme).backgroundColorRes,
            checkboxState = checkboxState,
            analyticsData = asAnalyticsData(),
            trackingListBubbleData = bubbleData,
            quickActionData = toItemQuickActionData(trackingStatus),
            manuallyMarkedAsDelivered = manuallyMarkedAsDelivered,
            debugText = asDebugString(preferences),
            distributionPointType = distributionPointType,
        )
    )
}

internal fun List<TrackingItemData>.asTrackingListMultiItemShipment(
    context: Context,
    checkboxState: CheckboxState = CheckboxState.Gone,
    isEditMode: Boolean = false,
    liveTrackingsMap: Map<ItemId, LiveTrackingData>,
    appTheme: ZendeNoAppTheme,
    dkSysaLorEnabled: Boolean,
    zendeNoCountry: ZendeNoCountry,
    jalleVanConfig: JalleVanConfig?,
    appRedesignEnabled: Boolean,
    featureToggles: FeatureToggles?,
): List<TrackingListItem> {
    val firstItem = first()
    // The bubble is skipped in edit mode and for archived shipments, judged by the first item
    // only.
    val bubble = if (!isEditMode && !firstItem.isArchived) {
        asTrackingListBubbleData(
            context,
            liveTrackingsMap,
            dkSysaLorEnabled,
            zendeNoCountry,
            jalleVanConfig,
            appRedesignEnabled,
            featureToggles,
        )
    } else {
        null
    }
    // Statuses are keyed by itemId. If item ids repeat, the last entry wins, so the non-null
    // lookup below still finds a value.
    val trackingStatusMap = associate { item ->
        val tlData = item.getLiveTrackingDataPair(liveTrackingsMap)
        item.itemId to item.resolvedTrackingStatus(tlData)
    }
    // This is the number of rows in the list. buildQuickActionData instead passes the first item's
    // own itemCount field.
    val itemCount = size

    // Row order is fixed: header, then one row per item, then the bubble row when present.
    return listOf(
        /**
         * Single item that holds information about the entire shipment
         */
        TrackingListItem.MultiItemShipmentHeader(
            shipmentId = firstItem.shipmentId,
            title = resolvedTrackingTitle(),
            parcelCount = itemCount,
            checkboxState = checkboxState,
            shipmentQuickActionData = buildQuickActionData(trackingStatusMap),
            analyticsData = firstItem.asAnalyticsData(),
        )
    ) + mapIndexed { index, trackingItemData ->
        /**
         * Individual items in the shipment. The last item is flagged separately since it is displayed at the edge of the card.
         */
        val trackingStatus = trackingStatusMap[trackingItemData.itemId]!!
        // Item titles are numbered from 1, so index 0 shows as item 1. With 3 items only index 2
        // equals itemCount.dec() and is flagged last. hasBubble tells each item row that a bubble
        // row follows the group.
        TrackingListItem.MultiItemShipmentItem(
            itemId = trackingItemData.itemId,
            shipmentId = trackingItemData.shipmentId,
            title = context.getString(R.string.tracking_list_item_in_multiitem_shipment_title, index + 1),
            isEditMode = isEditMode,
            isLastItemInShipmentGroup = index == itemCount.dec(),
            hasBubble = bubble != null,
            status = trackingStatus,
            revealColorId = trackingStatus.toIllustrationResources(appTheme).backgroundColorRes,
            manuallyMarkedAsDelivered = trackingItemData.manuallyMarkedAsDelivered,
            quickActionData = trackingItemData.toItemQuickActionData(trackingStatus),
            analyticsData = trackingItemData.asAnalyticsData(),
        )
    } + listOfNotNull(
        bubble?.let { TrackingListItem.MultiItemShipmentBubble(it) },
    )
}

/**
 * Builds quick actions for the whole shipment. Sharing is enabled only if every item allows it,
 * and the remaining scalar fields come from the first item. Example: A is manually marked, B
 * resolves to Delivered and C to another status. markedItemIds is [A] and notMarkedItemIds is [C];
 * B appears in neither list.
 */
private fun List<TrackingItemData>.buildQuickActionData(
    trackingStatusMap: Map<ItemId, TrackingStatus>
): QuickActionData {
    val firstItem = first()
    return QuickActionData(
        shipmentId = firstItem.shipmentId,
        senderName = firstItem.consignorName,
        isSharingEnabled = all { it.isSharingEnabled },
        direction = firstItem.direction,
        isArchived = firstItem.isArchived,
        itemCount = firstItem.itemCount,
        markedItemIds = this
            .filter { it.manuallyMarkedAsDelivered }
            .map { it.itemId },
        notMarkedItemIds = this
            .filter { !it.manuallyMarkedAsDelivered && trackingStatusMap[it.itemId] != TrackingStatus.Delivered }
            .map { it.itemId },
    )
}

internal fun TrackingItemData.resolvedTrackingStatus(
    liveTrackingData: Pair<ItemId, LiveTrackingData>?,
) : TrackingStatus {
    // The delivered check is computed before the full resolution and passed in as its first
    // argument.
    val isConsideredDelivered = isConsideredDelivered(lastValidStatus, isAtSydaTix, hasConsumedAllSydaTixCredentials, manuallyMarkedAsDelivered)
    // The last two arguments are fixed to false on this path.
    return getResolvedTrackingStatus(
        isConsideredDelivered, liveTrackingData,
        isStub, manuallyMarkedAsDelivered,
        jalraVexData?.from != null, jalraVexData != null,
        outgoingQrCode, returnCodeType,
        hasPickupData, customsViewData?.state, customsReadyForPayment,
        isLetterSlip, flexData?.selectionMode == TrackingFlexSelectionMode.Required,
        flexData?.latestSelection, lastValidStatus, isBeingRelocated,
        direction, consigneeCountryCode, sydaTixReservation,
        attemptedDeliveryType, sendingType,
        false, false
    )
}

/**
 * Per-item quick actions follow the same rule as the shipment-level version applied to a one-item
 * list. An item is marked only if manually marked, and not-marked only if it is neither manually
 * marked nor resolved to Delivered.
 */
internal fun TrackingItemData.toItemQuickActionData(trackingStatus: TrackingStatus): QuickActionData {
    return QuickActionData(
        shipmentId = shipmentId,
        senderName = consignorName,
        isSharingEnabled = isSharingEnabled,
        direction = direction,
        isArchived = isArchived,
        itemCount = itemCount,
        markedItemIds = if (manuallyMarkedAsDelivered) listOf(itemId) else emptyList(),
        notMarkedItemIds = if (manuallyMarkedAsDelivered || trackingStatus == TrackingStatus.Delivered) {
            emptyList()
        } else {
            listOf(itemId)
        }
    )
}
