/*
 * Turns flat ShipmentItem rows, each carrying shipment, item, event and service fields together,
 * into nested remote tracking models. toShipments groups rows by shipment id, reads per-shipment
 * fields from the group's first row, and hands the same rows to toItems, which regroups them by
 * item id in the same way. Lists built from many rows (events, additional services, consumed
 * tokens) are collected across the whole group, and events and services are deduplicated by code.
 * The weight and dimension helpers are all-or-nothing: any missing value or unit gives null.
 */
package tracking.bff

import app.delivery3.LabelType
import app.pickup3.ShipmentItem
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

/**
 * All three value/unit pairs must be present; a single null anywhere makes the whole result null
 * rather than a partial set. Values are kept as text via toString.
 */
internal fun ShipmentItem.toCoordinateSet(): RemoteDimensions? =
	RemoteDimensions(
		length = RemoteDistance(
			value = lengthValue?.toString() ?: return null,
			unit = lengthUnit ?: return null,
		),
		height = RemoteDistance(
			value = heightValue?.toString() ?: return null,
			unit = heightUnit ?: return null,
		),
		width = RemoteDistance(
			value = widthValue?.toString() ?: return null,
			unit = widthUnit ?: return null,
		),
	)

/**
 * Same rule as for dimensions: a missing value or a missing unit yields null instead of a
 * half-filled weight.
 */
internal fun ShipmentItem.toSingleCoordinate(): RemoteWeight? =
	RemoteWeight(
		value = weightValue?.toString() ?: return null,
		unit = weightUnit ?: return null,
	)

/**
 * Rows are keyed by ItemId.create, and groupBy keeps first-seen order for groups and for rows
 * inside them. Every group holds at least one row, so first() cannot throw.
 */
internal fun List<ShipmentItem>.toItems(): List<RemoteItem> {
	return this
		.groupBy { ItemId.create(it.itemId) }
		.values
		.map { shipments ->
			val first = shipments.first() // The first row supplies the data shared by the whole group.
			// returnsQRCodeType uses the numeric code as an index into LabelType.values(), so it
			// is read as an ordinal. consumedTokens gathers every non-null token in the group and
			// keeps duplicates.
			RemoteItem(
				itemId = first.itemId,
				events = shipments.mapNotNull {
					// A row with no event code or no event time adds no event. distinctBy keeps
					// the first event seen for each code, so a later row with the same code but a
					// different time is dropped.
					RemoteItemEvent(
						code = it.eventCode ?: return@mapNotNull null,
						time = it.eventTime ?: return@mapNotNull null,
						status = it.eventStatus,
						description = it.eventDescription,
						location = RemoteItemLocation(
							id = it.eventLocationId,
							countryCode = it.eventLocationCountryCode,
							locationType = it.eventLocationType,
							displayName = it.eventLocationName,
						),
					)
				}.distinctBy { it.code },
				status = first.itemStatus,
				statusText = RemoteStatusText(
					header = first.itemStatusHeader,
					body = first.itemStatusBody,
				),
				estimatedTimeOfArrival = first.itemEta,
				returnDate = first.returnDate,
				userData = RemoteItemUserData(
					isManuallyMarkedAsDelivered = first.isManuallyMarkedAsDelivered,
					isManuallyMarkedAsDeliveredFeedbackSubmitted = first.hasSubmittedFeedback,
					manuallyMarkedAsDeliveredTimestamp = first.markedAsDeliveredTimestamp,
					relocation = first.relocationTimeStamp?.let {
						// Relocation is built only when the first row has a relocation timestamp.
						// The service point name may still be null.
						RemoteItemRelocation(
							relocationDate = it,
							newServicePointName = first.relocateServicePointName,
						)
					},
					consumedTokens = shipments.mapNotNull { it.consumedToken },
				),
				weight = first.toSingleCoordinate(),
				dimensions = first.toCoordinateSet(),
				bookedDeliveryDateFrom = first.bookedDeliveryDateFrom,
				bookedDeliveryDateTo = first.bookedDeliveryDateTo,
				acceptorName = first.acceptorName,
				liveTracking = first.liveTrackId?.let { RemoteLiveTracking(it) },
				finnishShelfId = first.finnishShelfId,
				isPlacedInRetailJalleVan = first.isPlacedInRetailJalleVan,
				stoppedInCustoms = first.isStoppedInCustoms,
				returnsQRCode = first.outgoingQrCode,
				returnsQRCodeType = first.returnCodeType?.let { code ->
					LabelType.values()[code.toInt()].persistedValue
				},
				customerReference = first.cuReference,
			)
		}
}

/**
 * Each shipment group is passed whole to toItems, so items are built only from rows of that
 * shipment.
 */
internal fun List<ShipmentItem>.toShipments(): List<RemoteTrackingShipment> {
	return this
		.groupBy { ShipmentId.of(it.shipmentId) }
		.values
		.map { shipments ->
			val first = shipments.first() // The first row supplies the data shared by the whole group.
			// archivedStatus comes from the boolean flag: true gives "ARCHIVED" and false gives
			// "ACTIVE".
			RemoteTrackingShipment(
				shipmentId = first.shipmentId,
				archivedStatus = if (first.isArchived) "ARCHIVED" else "ACTIVE",
				userData = RemoteShipmentUserData(
					dateAdded = first.dateAdded,
					searchString = first.searchString,
					direction = first.direction.wireName,
					customName = first.customName,
					customSenderName = first.customSenderName,
					customRecipientName = first.customRecipientName,
					hasBeenAutoArchived = first.hasBeenAutoArchived,
					dateArchived = first.dateArchived,
				),
				items = shipments.toItems(),
				status = first.shipmentStatus,
				statusBody = first.shipmentStatusBody,
				additionalServices = shipments.mapNotNull {
					// Follows the same pattern as events. Rows without a service code are skipped,
					// and the first name seen for each code wins.
					RemoteAdditionalService(
						code = it.additionalServiceCode ?: return@mapNotNull null,
						name = it.additionalServiceName,
					)
				}.distinctBy { it.code },
				service = RemoteService(
					code = first.serviceCode,
					name = first.serviceName,
				),
				consignee = RemoteContact(
					name = first.consigneeName,
					address = RemoteAddress(
						city = first.consigneeCity,
						countryCode = first.consigneeCountryCode,
						postalCode = first.consigneePostalCode,
					),
				),
				consignor = RemoteContact(
					name = first.consignorName,
					address = RemoteAddress(
						city = first.consignorCity,
						countryCode = first.consignorCountryCode,
						postalCode = first.consignorPostalCode,
					),
				),
				estimatedTimeOfArrival = first.shipmentEta,
				consigneePhoneNumberExists = first.isConsigneePhoneNumberExists,
				consigneeEmailExists = first.isConsigneeEmailExists,
				destinationDeliveryPoint = first.deliveryDestination?.let { RemoteDeliveryPoint(it) },
			)
		}
}
