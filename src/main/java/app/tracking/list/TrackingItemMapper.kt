/*
 * Turns TrackingItemData records into ShipmentListItem rows for the tracking list. A single item
 * yields one TrackingInfo row. A multi-item shipment yields a header, one row per item and an
 * optional shared bubble row. Each item's TrackingStatus is computed once by buildItemState. That
 * same value then drives the row colour, the quick-action item lists and, for groups, the header
 * summary. Edit-mode selection decides the checkbox state.
 */
package app.tracking.list

import analytics.ItemInfo
import analytics.TrackingDirectionMapper
import android.content.Context
import app.analytics2.ShipmentState
import app.config3.FeatureToggles
import app.config3.MessagingConfig
import app.core.Country
import app.delivery.TrackingItemData
import app.di.Direction
import app.preferences.Preferences
import app.resources2.StringIds
import app.shipments.list.CheckboxState
import app.shipments.list.ShipmentListItem
import app.tracking.detail.buildMultiItemBubble
import app.tracking.detail.buildTrackingItem
import app.tracking3.FlexSelectionMode
import app.tracking3.QuickActionData
import app.tracking3.TrackingStatus
import app.tracking3.TrackingStatusMapper
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.tracking.state.EditMode
import livetracking.toLiveTrackings
import ui.Theme

/**
 * Public entry point that delegates to the private resolveCheckboxState below.
 */
fun EditMode.getCheckboxState(shipmentId: String) = resolveCheckboxState(shipmentId)

/**
 * The state checks run in order, so a letter slip wins over a stub, and either of those wins over
 * a non-empty nttStatus.
 */
@Suppress("FunctionNaming")
fun TrackingItemData.createItemInfo() = ItemInfo(
	shipmentId = shipmentId,
	state = when {
		isLetterSlip -> ShipmentState.LetterState
		isStub -> ShipmentState.StubState
		nttStatus.isNullOrEmpty().not() -> ShipmentState.NttState(nttStatus)
		else -> ShipmentState.UnknownState
	},
	direction = TrackingDirectionMapper.mapDirection(direction),
	serviceCode = serviceCode
)

/**
 * Returns an empty string unless the preference is on. Only whether sysaLor's code is present is
 * written, never the code itself. Lines are separated by "\r\n".
 */
fun TrackingItemData.buildDebugInfo(
	preferences: Preferences
): String {
	return buildString {
		if (preferences.isSysaLorDebugDisplayEnabled) {
			append("identificationLevel: $identificationLevel\r\n")
			append("sysaLor: ${if (sysaLor.code.isNotEmpty()) "(present)" else "(absent)"}")
			append("\r\n")
			append("sysaLorStatus: ${sysaLor.status}")
		}
	}
}

/**
 * Still returns a one-element list, so callers can concatenate it with multi-item output. When
 * withBubble is false, bubbleData is null.
 */
fun TrackingItemData.buildSingleItems(
	context: Context,
	checkboxState: CheckboxState = CheckboxState.Gone,
	liveTracking: Pair<LiveTrackingsId, LiveTrackings>?,
	withBubble: Boolean = true,
	isLiveTrackingEnabled: Boolean,
	appTheme: Theme,
	messagingConfig: MessagingConfig?,
	isRevealEnabled: Boolean,
	preferences: Preferences,
	featureToggles: FeatureToggles?,
): List<ShipmentListItem> {
	val status = buildItemState(liveTracking)

	val bubbleData = if (withBubble) {
		buildTrackingItem(
			context = context,
			state = status,
			liveTrackings = liveTracking,
			isLiveTrackingEnabled = isLiveTrackingEnabled,
			messagingConfig = messagingConfig,
			isRevealEnabled = isRevealEnabled,
			featureToggles = featureToggles,
		)
	} else null

	return listOf(
		ShipmentListItem.TrackingInfo(
			id = itemId,
			shipmentId = shipmentId,
			name = getDisplayName(itemId),
			status = status,
			color = TrackingStatusMapper.getGraphics(
				trackingStatus = status,
				appTheme = appTheme,
			).revealColorId,
			checkboxState = checkboxState,
			itemInfo = createItemInfo(),
			bubbleData = bubbleData,
			quickActionData = buildItemSummary(status),
			isManuallyMarked = isManuallyMarkedAsDelivered,
			debugInfo = buildDebugInfo(preferences),
			distributionPointType = distributionPointType,
		)
	)
}

/**
 * The list must not be empty, because first() throws NoSuchElementException. Shipment-level fields
 * come from the first element. Rows come out as the header, then the items in input order, then
 * the bubble if one exists. Three items give four rows, or five with a bubble.
 */
fun List<TrackingItemData>.buildMultiItems(
	context: Context,
	checkboxState: CheckboxState = CheckboxState.Gone,
	isEditMode: Boolean = false,
	liveTrackingsMap: Map<ItemId, LiveTrackings>,
	appTheme: Theme,
	isLiveTrackingEnabled: Boolean,
	zendeNoCountry: Country,
	messagingConfig: MessagingConfig?,
	featureToggles: FeatureToggles?,
): List<ShipmentListItem> {

	val firstItem = first()

	// The shared bubble is hidden while editing and for shipments held at customs
	val multiItemBubble = if (isEditMode.not() && firstItem.isAtCustoms.not()) {
		buildMultiItemBubble(
			context = context,
			liveTrackings = liveTrackingsMap,
			isLiveTrackingEnabled = isLiveTrackingEnabled,
			zendeNoCountry = zendeNoCountry,
			messagingConfig = messagingConfig,
			featureToggles = featureToggles,
		)
	} else null

	// associate keeps the last entry for a repeated itemId, so items that share an id also share
	// one status.
	val statusMap = associate {
		val liveTrackings = it.toLiveTrackings(liveTrackingsMap)
		ItemId(it.itemId) to it.buildItemState(liveTrackings)
	}

	val header = ShipmentListItem.MultiItemShipmentHeader(
		id = firstItem.shipmentId,
		name = getFirstDisplayName(),
		itemCount = size,
		checkboxState = checkboxState,
		quickActionData = buildGroupSummary(statusMap),
		itemInfo = firstItem.createItemInfo(),
	)

	val items = mapIndexed { index, trackingData ->
		val status = statusMap[ItemId(trackingData.itemId)]!!
		// Items are numbered from 1 in list order, whatever their ids.
		val name = context.getString(
			StringIds.tracking_list_item_in_multiitem_shipment_title,
			index + 1
		)

		val color = TrackingStatusMapper.getGraphics(
			trackingStatus = status,
			appTheme = appTheme
		).revealColorId

		ShipmentListItem.MultiItemShipmentItem(
			id = trackingData.itemId,
			shipmentId = trackingData.shipmentId,
			name = name,
			status = status,
			isEditModeEnabled = isEditMode,
			isLastItem = index == lastIndex,
			hasBubbleGroup = multiItemBubble != null,
			color = color,
			isManuallyMarked = trackingData.isManuallyMarkedAsDelivered,
			quickActionData = trackingData.buildItemSummary(status),
			itemInfo = trackingData.createItemInfo(),
		)
	}

	val bubble = multiItemBubble?.let {
		ShipmentListItem.MultiItemShipmentBubble(data = it)
	}

	return listOf(header) + items + listOfNotNull(bubble)
}

/**
 * Returns Gone when edit mode is off. Otherwise it returns Checked when the shipment id is a key
 * of selectedShipments, and Unchecked when it is not.
 */
private fun EditMode.resolveCheckboxState(
	shipmentId: String,
): CheckboxState {
	if (!isEnabled) {
		return CheckboxState.Gone
	}
	return if (selectedShipments.containsKey(ShipmentId(shipmentId))) {
		CheckboxState.Checked
	} else {
		CheckboxState.Unchecked
	}
}

/**
 * Reduces the raw fields to flags and passes them, together with the live tracking pair, to
 * TrackingStatusMapper.resolveStatus.
 */
fun TrackingItemData.buildItemState(
	liveTracking: Pair<LiveTrackingsId, LiveTrackings>?,
): TrackingStatus {
	val isDelivered = TrackingStatusMapper.isDelivered(
		lastValidStatus = lastValidStatus,
		isAtSydaTix = isAtSydaTix,
		hasConsumedAllSydaTixCredentials = hasConsumedAllSydaTixCredentials,
		isManuallyMarkedAsDelivered = isManuallyMarkedAsDelivered,
	)

	// A return pickup exists when jalraVexData is non-null, but is only "planned" once it has
	// a from value.
	val hasJalraVexDate = jalraVexData?.from != null
	val isJalraVex = jalraVexData != null

	// This is false when flexData is null.
	val isCustomAddressRequired = flexData?.selectionMode == FlexSelectionMode.Required

	val newAddress = flexData?.latestSelection

	return TrackingStatusMapper.resolveStatus(
		isDelivered = isDelivered,
		liveTracking = liveTracking,
		isStub = isStub,
		isManuallyMarked = isManuallyMarkedAsDelivered,
		isJalraVexPlanned = hasJalraVexDate,
		isJalraVex = isJalraVex,
		returnCode = returnCode,
		returnCodeType = returnCodeType,
		hasPickupData = hasPickupData,
		customsPaymentStatus = jalraVexData2?.state,
		isAwaitingCustomsPayment = customsReadyForPayment,
		isLetterSlip = isLetterSlip,
		isCustomAddressRequired = isCustomAddressRequired,
		newAddress = newAddress,
		lastValidStatus = lastValidStatus,
		isBeingRelocated = isBeingRelocated,
		direction = direction,
		destinationCountryCode = consigneeCountryCode,
		destinationPlaceCity = consigneeCity,
		attemptedDeliveryType = attemptedDeliveryType,
		sendingType = sendingType,
		false,
	)
}

/**
 * Incoming items prefer the custom sender name over the consignor. Outgoing items prefer the
 * custom recipient name over the consignee. If both are null, fallback is used.
 */
fun TrackingItemData.getDisplayName(
	fallback: String,
) = when (direction) {
	Direction.Incoming -> customSenderName ?: consignorName
	Direction.Outgoing -> customRecipientName ?: consigneeName
}.takeIf { it != null } ?: fallback

/**
 * Falls back to the first item's shipment id. An empty list throws.
 */
fun List<TrackingItemData>.getFirstDisplayName(): String {
	return first().getDisplayName(fallback = first().shipmentId)
}

/**
 * Each list holds at most this item's id. A manually marked item goes in markedItemIds. An item
 * that is neither marked nor Delivered goes in notMarkedItemIds. A Delivered, unmarked item goes
 * in neither.
 */
fun TrackingItemData.buildItemSummary(trackingStatus: TrackingStatus): QuickActionData {
	return QuickActionData(
		shipmentId = shipmentId,
		senderName = consignorName,
		isSharingEnabled = isSharingEnabled,
		direction = direction,
		isAtCustoms = isAtCustoms,
		itemCount = itemCount,
		markedItemIds = listOfNotNull(
			ItemId(itemId).takeIf { isManuallyMarkedAsDelivered }
		),
		notMarkedItemIds = listOfNotNull(
			ItemId(itemId).takeIf {
				isManuallyMarkedAsDelivered.not() && trackingStatus != TrackingStatus.Delivered
			}
		)
	)
}

/**
 * Sharing is enabled only if every item allows it. The other scalar fields come from the first
 * item. The marked and not-marked lists follow the per-item rule in buildItemSummary, with each
 * status looked up in statusMap.
 */
private fun List<TrackingItemData>.buildGroupSummary(
	statusMap: Map<ItemId, TrackingStatus>
): QuickActionData {
	val first = first()
	return QuickActionData(
		shipmentId = first.shipmentId,
		senderName = first.consignorName,
		isSharingEnabled = all { it.isSharingEnabled },
		direction = first.direction,
		isAtCustoms = first.isAtCustoms,
		itemCount = first.itemCount,
		markedItemIds = filter { it.isManuallyMarkedAsDelivered }.map { ItemId(it.itemId) },
		notMarkedItemIds = filter {
			!it.isManuallyMarkedAsDelivered && statusMap[ItemId(it.itemId)] != TrackingStatus.Delivered
		}.map { ItemId(it.itemId) }
	)
}
