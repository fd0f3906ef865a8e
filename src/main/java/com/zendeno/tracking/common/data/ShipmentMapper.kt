package com.zendeno.tracking.common.data

import com.zendeno.data.DeliveryType
import com.zendeno.data.ReturnCodeType
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.network.ntt.data.TIAdditionalService
import com.zendeno.network.ntt.data.TIDistance
import com.zendeno.network.ntt.data.TIItem
import com.zendeno.network.ntt.data.TIMeasurement
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.network.ntt.data.TITrackingEvent
import com.zendeno.network.ntt.data.TIWeight
import com.zendeno.network.ntt.data.getDestinationTimeZone
import com.zendeno.network.ntt.data.toIsoCountryCode
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

internal fun TIItem.asShipmentItem(
    destinationTimeZone: ZoneId,
    assessedShipmentWeight: TIWeight?,
    sendingTypeCache: SendingTypeCache,
    serviceCode: String?,
    consignorCountryCode: String?,
    additionalServices: Set<TIAdditionalService>,
    isEligibleForQrCodeReturn: Boolean
): ShipmentItem {
    // Events are built before the QR check because their codes feed the sending-type lookup.
    val itemEvents = events.mapNotNull { it.toItemEvent(destinationTimeZone) }
    // The lambda ignores the reference it receives, so the result is true only when at least one
    // reference exists and the item is send-from-service-point or eligible for QR return; null or
    // empty references give false.
    val isQrCodeOutgoing = references?.any {
        isSendFromServicePoint(sendingTypeCache, consignorCountryCode, serviceCode, additionalServices, itemEvents)
            || isEligibleForQrCodeReturn
    } == true
    // Only an outgoing QR code reference counts, and only when the item qualifies for one
    val returnCodeValue: String? = references?.firstOrNull { isQrCodeOutgoing && it.isOutgoingQrCode }?.value
    val labellessReturnCodeValue = references?.firstOrNull { it.isLabelless }?.value
    val showRetourQrCode = when {
        labellessReturnCodeValue != null -> ReturnCodeType.LABELLESS
        // No outgoing QR code value maps to STANDARD, while a present value maps to
        // NOT_APPLICABLE; a labelless reference takes priority over both.
        returnCodeValue == null -> ReturnCodeType.STANDARD
        else -> ReturnCodeType.NOT_APPLICABLE
    }
    return ShipmentItem(
        itemId = itemId,
        itemEvents = itemEvents,
        status = status,
        returnDate = returnDate?.toInstant(destinationTimeZone),
        bookedDeliveryFrom = bookedDeliveryDateFrom?.toInstant(destinationTimeZone),
        bookedDeliveryTo = bookedDeliveryDateTo?.toInstant(destinationTimeZone),
        estimatedTimeOfArrival = estimatedTimeOfArrival?.toInstant(destinationTimeZone),
        statusHeader = statusText?.header,
        statusBody = statusText?.body,
        itemWeight = statedMeasurement?.weight?.toItemWeight()
            ?: assessedMeasurement?.weight?.toItemWeight()
            ?: assessedShipmentWeight?.toItemWeight(),
        itemDimensions = statedMeasurement?.toItemDimensions() ?: assessedMeasurement?.toItemDimensions(),
        acceptorName = acceptor?.name,
        liveTrackId = liveTracking?.liveTrackId,
        finnishShelfId = references?.firstOrNull { it.isFinnishShelfId }?.value,
        isPlacedInRetailJalleVan = isPlacedInRetailJalleVan == true,
        stoppedInCustoms = stoppedInCustoms == true,
        deliveryImageAvailable = deliveryImageAvailable == true,
        returnCodeValue = returnCodeValue,
        showRetourQrCode = showRetourQrCode,
        cuReference = references?.firstOrNull { it.isCuReference }?.value,
        deviationImageAvailable = deviationImageAvailable == true,
        isSwanEco = environmentalInfo?.swanEco == true,
        isFossilBO = environmentalInfo?.fossilBO == true,
    )
}

private fun TITrackingEvent.toItemEvent(destinationTimeZone: ZoneId): ItemEvent? {
    // Events without a time or an event code are dropped through the null return, which mapNotNull
    // at the call site relies on.
    return ItemEvent(
        time = eventTime?.toInstant(destinationTimeZone) ?: return null,
        eventCode = eventCode ?: return null,
        status = status,
        eventDescription = eventDescription,
        locationName = location?.displayName?.ifEmpty { null } ?: location?.name?.ifEmpty { null },
        locationId = location?.locationId,
        locationCountry = location?.deliveryCountryCode?.toIsoCountryCode(),
        locationType = location?.locationType,
        city = location?.city
    )
}

/**
 * Determines from the item's event codes, the service code and the additional service codes whether the
 * shipment item is a [SendingType.SendFromServicePoint].
 */
private fun isSendFromServicePoint(
    sendingTypeCache: SendingTypeCache,
    consignorCountryCode: String?,
    serviceCode: String?,
    additionalServices: Set<TIAdditionalService>,
    events: List<ItemEvent>
): Boolean {
    val localAdditionalServiceCodes = additionalServices.map { it.code }
    val localEventCodes = events.map { it.eventCode }
    val sendingType = sendingTypeCache.getSendingType(
        consignorCountryCodeAlpha2 = consignorCountryCode,
        serviceCode = serviceCode,
        additionalServiceCodes = localAdditionalServiceCodes,
        eventCodes = localEventCodes
    )
    return sendingType == SendingType.SendFromServicePoint
}

private fun TIMeasurement.toItemDimensions(): ItemDimensions? {
    val localLength = length ?: return null
    val localWidth = width ?: return null
    val localHeight = height ?: return null
    // All three sides must be present and valid, otherwise no dimensions are returned at all, so
    // partial dimensions never reach the model.
    if (!localLength.isValid || !localWidth.isValid || !localHeight.isValid) return null
    return ItemDimensions(
        length = Dimension(localLength.value, localLength.unit),
        width = Dimension(localWidth.value, localWidth.unit),
        height = Dimension(localHeight.value, localHeight.unit),
    )
}

/**
 * A blank unit or a zero value makes a side invalid; negative values still pass.
 */
private val TIDistance.isValid: Boolean
    get() = unit.isNotBlank() && value != 0.0

/**
 * A weight counts only when its text parses as a number other than zero and its unit is non-empty;
 * e.g. "0.0" or "abc" give null, so the caller falls through to the next weight source.
 */
private fun TIWeight.toItemWeight(): ItemWeight? = value.toDoubleOrNull()?.takeIf { it != 0.0 }?.takeIf { unit.isNotEmpty() }?.let {
    ItemWeight(it, unit)
}

fun hasExpired(dateAdded: Instant, itemEventTimes: List<Instant>): Boolean {
    // An empty event list never counts as expired, even when dateAdded is old; dateAdded is used
    // only as a fallback that maxByOrNull cannot reach once the list is non-empty.
    if (itemEventTimes.isEmpty()) return false
    val latest = itemEventTimes.maxByOrNull { it } ?: dateAdded
    // Expired means the newest event is more than 60 days before now; e.g. a latest event 61 days
    // ago gives true, 59 days ago gives false.
    val expired = latest < Instant.now().minus(60, ChronoUnit.DAYS)
    return expired
}

/**
 * Build a [Shipment] domain model from a valid [TIShipment].
 */
fun TIShipment.toShipment(
    searchString: String,
    deliveryType: DeliveryType?,
    isEligibleForHomeDeliverySysaLor: Boolean,
    returnsCache: ReturnsCache,
    sendingTypeCache: SendingTypeCache,
): Shipment {
    // Fails with IllegalArgumentException on an item-less shipment, so callers must filter those
    // out first.
    require(items.isNotEmpty()) { "Cannot create a shipment with no items" }

    // Computed once and shared by the sending-type lookup, the QR return eligibility check and the
    // consignor field, so all three see the same code.
    val consignorCountryCodeAlpha2 = consignor?.address?.countryCode?.toIsoCountryCode()
    return Shipment(
        cacheId = searchString,
        items = items.map {
            it.asShipmentItem(
                assessedShipmentWeight = assessedWeight,
                serviceCode = service?.code,
                destinationTimeZone = getDestinationTimeZone(),
                additionalServices = additionalServices,
                sendingTypeCache = sendingTypeCache,
                consignorCountryCode = consignorCountryCodeAlpha2,
                isEligibleForQrCodeReturn = returnsCache.isServiceCodeEligibleForQrCodeReturn(service?.code, consignorCountryCodeAlpha2)
            )
        },
        additionalServices = additionalServices.mapTo(LinkedHashSet()) {
            AdditionalService(
                code = it.code,
                name = it.name
            )
        },
        estimatedTimeOfArrival = estimatedTimeOfArrival?.toInstant(getDestinationTimeZone()),
        publicTimeOfArrival = publicTimeOfArrival?.toInstant(getDestinationTimeZone()),
        consignorName = consignor?.name,
        consignorPostalCode = consignor?.address?.postCode,
        consignorCity = consignor?.address?.city,
        consignorCountryCodeAlpha2 = consignorCountryCodeAlpha2,
        consigneeName = consignee?.name,
        consigneePostalCode = consignee?.address?.postCode,
        consigneeCity = consignee?.address?.city,
        consigneeCountryCodeAlpha2 = consignee?.address?.countryCode?.toIsoCountryCode(),
        shipmentId = shipmentId,
        status = status,
        statusBody = statusText?.body,
        serviceCode = service?.code,
        serviceName = service?.name,
        consigneeMobilePhoneExists = consigneeMobilePhoneExists,
        consigneeEmailExists = consigneeEmailExists,
        deliveryPointName = destinationDeliveryPoint?.name,
        deliveryType = deliveryType,
        isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
        cuReference = shipmentReferences.firstOrNull{ it.isCuReference}?.value,
        retailerId = shipmentReferences.firstOrNull{ it.isRetailerId }?.value,
        )
}
