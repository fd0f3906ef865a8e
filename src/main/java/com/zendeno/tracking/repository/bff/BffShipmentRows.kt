package com.zendeno.tracking.repository.bff

import com.zendeno.data.ReturnCodeType
import com.zendeno.persistence.queries.SelectBffShipments

/**
 * Turns the stored rows of tracked shipments back into the trackings the BFF keeps. The query
 * joins events, tokens and additional services, so a shipment and each of its items come back
 * as several rows: rows are grouped per shipment and per item, and the first row of a group
 * supplies the values the whole group shares.
 */
internal fun List<SelectBffShipments>.toRemoteTrackingShipments(): List<RemoteTrackingShipment> =
    groupBy { it.shipmentId }
        .values
        .map { rows ->
            val first = rows.first()
            RemoteTrackingShipment(
                shipmentId = first.shipmentId,
                archivedStatus = if (first.isArchived) "ARCHIVED" else "ACTIVE",
                userData = RemoteShipmentUserData(
                    dateAdded = first.dateAdded,
                    searchString = first.searchString,
                    direction = first.direction.toApiDirection,
                    customName = first.customName,
                    customSenderName = first.customSenderName,
                    customRecipientName = first.customRecipientName,
                    hasBeenAutoArchived = first.hasBeenAutoArchived,
                    dateArchived = first.dateArchived,
                ),
                items = rows.toRemoteItems(),
                status = first.shipmentStatus,
                statusBody = first.shipmentStatusBody,
                // Rows without a service code add nothing, and a code repeated across rows is
                // sent once.
                additionalServices = rows.mapNotNull { row ->
                    RemoteAdditionalService(
                        code = row.additionalServiceCode ?: return@mapNotNull null,
                        name = row.additionalServiceName,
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
                        postCode = first.consigneePostalCode,
                    ),
                ),
                consignor = RemoteContact(
                    name = first.consignorName,
                    address = RemoteAddress(
                        city = first.consignorCity,
                        countryCode = first.consignorCountryCode,
                        postCode = first.consignorPostalCode,
                    ),
                ),
                estimatedTimeOfArrival = first.shipmentEta,
                consigneePhoneNumberExists = first.consigneePhoneNumberExists,
                consigneeEmailExists = first.consigneeEmailExists,
                destinationDeliveryPoint = first.deliveryDestination?.let { RemoteDeliveryPoint(it) },
            )
        }

private fun List<SelectBffShipments>.toRemoteItems(): List<RemoteItem> =
    groupBy { it.itemId }
        .values
        .map { rows ->
            val first = rows.first()
            RemoteItem(
                itemId = first.itemId,
                // Rows without an event code or time yield no event, and an event repeated across
                // rows (same code and time) is sent once.
                events = rows.mapNotNull { row ->
                    RemoteItemEvent(
                        eventCode = row.eventCode ?: return@mapNotNull null,
                        eventTime = row.eventTime ?: return@mapNotNull null,
                        status = row.eventStatus,
                        eventDescription = row.eventDescription,
                        location = RemoteItemLocation(
                            locationId = row.eventLocationId,
                            countryCode = row.eventLocationCountryCode,
                            locationType = row.eventLocationType,
                            locationName = row.eventLocationName,
                        ),
                    )
                }.distinctBy { it.eventCode to it.eventTime },
                status = first.itemStatus,
                statusText = RemoteStatusText(
                    header = first.itemStatusHeader,
                    body = first.itemStatusBody,
                ),
                estimatedTimeOfArrival = first.itemEta,
                returnDate = first.returnDate,
                userData = RemoteItemUserData(
                    manuallyMarkedAsDelivered = first.manuallyMarkedAsDelivered,
                    hasSubmittedExperienceFeedback = first.hasSubmittedFeedback,
                    markedAsDeliveredTimestamp = first.markedAsDeliveredTimestamp,
                    // A relocation is sent only when its time is stored; the service point name
                    // alone is not enough.
                    itemRelocation = first.relocationTimeStamp?.let { relocatedAt ->
                        RemoteItemRelocation(
                            timestamp = relocatedAt,
                            relocationServicePointName = first.relocateServicePointName,
                        )
                    },
                    consumedSydatixTokens = rows.mapNotNull { it.consumedToken }.distinct(),
                ),
                weight = first.toRemoteWeight(),
                dimensions = first.toRemoteDimensions(),
                bookedDeliveryDateFrom = first.bookedDeliveryDateFrom,
                bookedDeliveryDateTo = first.bookedDeliveryDateTo,
                acceptorName = first.acceptorName,
                liveTracking = first.liveTrackId?.let { RemoteLiveTracking(it) },
                finnishShelfId = first.finnishShelfId,
                isPlacedInRetailJalleVan = first.isPlacedInRetailJalleVan,
                stoppedInCustoms = first.isStoppedInCustoms,
                returnsQRCode = first.outgoingQrCode,
                // The type is stored by ordinal; NOT_APPLICABLE is not sent.
                returnsQRCodeType = first.returnCodeType
                    ?.let { ReturnCodeType.entries.getOrNull(it.toInt()) }
                    ?.takeIf { it != ReturnCodeType.NOT_APPLICABLE }
                    ?.name,
                customerReference = first.cuReference,
            )
        }

/**
 * Null unless the weight has both a value and a unit.
 */
private fun SelectBffShipments.toRemoteWeight(): RemoteWeight? {
    return RemoteWeight(
        value = weightValue?.toString() ?: return null,
        unit = weightUnit ?: return null,
    )
}

/**
 * Null unless all three measurements have both a value and a unit; a partial set is not sent.
 */
private fun SelectBffShipments.toRemoteDimensions(): RemoteDimensions? {
    return RemoteDimensions(
        length = RemoteDistance(
            value = lengthValue?.toString() ?: return null,
            unit = lengthUnit ?: return null,
        ),
        width = RemoteDistance(
            value = widthValue?.toString() ?: return null,
            unit = widthUnit ?: return null,
        ),
        height = RemoteDistance(
            value = heightValue?.toString() ?: return null,
            unit = heightUnit ?: return null,
        ),
    )
}
