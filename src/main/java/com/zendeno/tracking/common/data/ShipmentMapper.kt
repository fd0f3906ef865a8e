/*
 * Converts the tracking network model into the app's domain Shipment and ShipmentItem types,
 * turning local timestamps into Instants in the shipment's destination time zone. toShipment is
 * the entry point: it requires at least one item, normalizes the consignor country code once, and
 * hands it to asShipmentItem for each item along with the shipment-level service code, additional
 * services, assessed weight and QR return eligibility. Inside each item, events are converted
 * first because the kept events' codes feed the sending-type lookup that decides whether an
 * outgoing QR code is shown. hasExpired is a standalone helper that judges staleness from item
 * event times.
 */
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
import com.zendeno.network.ntt.data.destinationTimeZone
import com.zendeno.network.ntt.data.toIsoCountryCode
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

/**
 * Builds one domain item; the shipment-level values arrive as parameters because the item model
 * alone lacks the service, consignor country and shipment weight needed for the QR code and weight
 * decisions.
 */
internal fun TIItem.asShipmentItem(
    destinationTimeZone: ZoneId,
    assessedShipmentWeight: TIWeight?,
    sendingTypeCache: SendingTypeCache,
    serviceCode: String?,
    consignorCountryCode: String?,
    additionalServices: Set<TIAdditionalService>,
    isEligibleForQrCodeReturn: Boolean
): ShipmentItem {
    // Events with no time or no event code are dropped here, so both the item's event list and the
    // event codes sent to the sending-type lookup contain only complete events.
    val itemEvents = events.mapNotNull { it.toItemEvent(destinationTimeZone) }
    // This is true only when there is at least one reference and either the lookup yields
    // SendFromServicePoint or the service is eligible for QR return; the lambda never inspects the
    // reference itself, so a null or empty reference list gives false.
    val isQrCodeOutgoing = references?.any {
        isSendFromServicePoint(sendingTypeCache, consignorCountryCode, serviceCode, additionalServices, itemEvents)
            || isEligibleForQrCodeReturn
    } == true
    // Only an outgoing QR code reference counts, and only when the item qualifies for one
    val returnCodeValue: String? = references?.firstOrNull { isQrCodeOutgoing && it.isOutgoingQrCode() }?.value
    // The labelless reference is searched independently of isQrCodeOutgoing, so an item can get
    // LABELLESS even when it does not qualify for an outgoing QR code.
    val labellessReturnCodeValue = references?.firstOrNull { it.isLabelless }?.value
    val showRetourQrCode = when {
        labellessReturnCodeValue != null -> ReturnCodeType.LABELLESS
        // A present outgoing QR code value maps to STANDARD, while no value maps to
        // NOT_APPLICABLE; a labelless reference takes priority over both.
        returnCodeValue != null -> ReturnCodeType.STANDARD
        else -> ReturnCodeType.NOT_APPLICABLE
    }
    // Weight falls back from the stated item weight to the assessed item weight to the shipment's
    // assessed weight, and each candidate is skipped when toItemWeight rejects it. For example, a
    // stated weight of "0" falls through to an assessed "2.5" kg.
    return ShipmentItem(
        itemId = itemId,
        events = itemEvents,
        status = status,
        returnDate = returnDate?.toInstant(destinationTimeZone),
        bookedDeliveryDateFrom = bookedDeliveryDateFrom?.toInstant(destinationTimeZone),
        bookedDeliveryDateTo = bookedDeliveryDateTo?.toInstant(destinationTimeZone),
        estimatedTimeOfArrival = estimatedTimeOfArrival?.toInstant(destinationTimeZone),
        statusHeader = statusText?.header,
        statusBody = statusText?.body,
        weight = statedMeasurement?.weight?.toItemWeight()
            ?: assessedMeasurement?.weight?.toItemWeight()
            ?: assessedShipmentWeight?.toItemWeight(),
        dimensions = statedMeasurement?.toItemDimensions() ?: assessedMeasurement?.toItemDimensions(),
        acceptorName = acceptor?.name,
        liveTrackId = liveTracking?.liveTrackId,
        finnishShelfId = references?.firstOrNull { it.isFinnishShelfId }?.value,
        isPlacedInRetailJalleVan = isPlacedInRetailJalleVan == true,
        isStoppedInCustoms = stoppedInCustoms == true,
        deliveryImageAvailable = deliveryImageAvailable == true,
        outgoingQrCode = returnCodeValue,
        returnCodeType = showRetourQrCode,
        cuReference = references?.firstOrNull { it.isCuReference }?.value,
        deviationImageAvailable = deviationImageAvailable == true,
        swanEco = environmentalInfo?.swanEco == true,
        fossilBO = environmentalInfo?.fossilBO == true,
    )
}

/**
 * Each elvis return inside the argument list aborts the whole construction, so a missing event
 * time or event code yields null instead of a partial event.
 */
private fun TITrackingEvent.toItemEvent(destinationTimeZone: ZoneId): ItemEvent? {
    return ItemEvent(
        eventTime = eventTime?.toInstant(destinationTimeZone) ?: return null,
        eventCode = eventCode ?: return null,
        status = status,
        eventDescription = eventDescription,
        locationName = location?.displayName?.ifEmpty { null } ?: location?.name?.ifEmpty { null },
        locationId = location?.locationId,
        locationCountryCode = location?.countryCode?.toIsoCountryCode(),
        locationType = location?.locationType,
        locationCity = location?.city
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
    // The lookup receives only the raw codes, not the service and event objects.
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

/**
 * Dimensions are all or nothing: if any of length, width or height is missing, or fails isValid,
 * no dimensions are reported, and the caller falls back to the assessed measurement.
 */
private fun TIMeasurement.toItemDimensions(): ItemDimensions? {
    val localLength = length ?: return null
    val localWidth = width ?: return null
    val localHeight = height ?: return null
    if (!localLength.isValid || !localWidth.isValid || !localHeight.isValid) return null
    return ItemDimensions(
        length = Dimension(localLength.value, localLength.unit),
        width = Dimension(localWidth.value, localWidth.unit),
        height = Dimension(localHeight.value, localHeight.unit),
    )
}

private val TIDistance.isValid: Boolean
    get() = unit.isNotBlank() && value != 0.0

/**
 * The weight value is a string. "1.5" with unit "kg" gives ItemWeight(1.5, "kg"), while an
 * unparsable value, a zero value or an empty unit gives null.
 */
private fun TIWeight.toItemWeight(): ItemWeight? = value.toDoubleOrNull()?.takeIf { it != 0.0 }?.takeIf { unit.isNotEmpty() }?.let {
    ItemWeight(it, unit)
}

fun hasExpired(dateAdded: Instant, itemEventTimes: List<Instant>): Boolean {
    // With no event times the item is never considered expired.
    if (itemEventTimes.isEmpty()) return false
    val latest = itemEventTimes.maxByOrNull { it } ?: dateAdded
    // Expired means the latest event is more than 60 days before now. An event 61 days ago gives
    // true, and one 59 days ago gives false.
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
    // require throws IllegalArgumentException, so callers must filter out shipments without items
    // before mapping.
    require(items.isNotEmpty()) { "Cannot create a shipment with no items" }

    // Converted once and reused for every item, for the QR return eligibility check and for the
    // shipment's own consignor country field.
    val consignorCountryCodeAlpha2 = consignor?.address?.countryCode?.toIsoCountryCode()
    return Shipment(
        searchString = searchString,
        items = items.map {
            // Eligibility depends only on the shipment's service code and consignor country, so
            // every item receives the same value.
            it.asShipmentItem(
                assessedShipmentWeight = assessedWeight,
                serviceCode = service?.code,
                destinationTimeZone = destinationTimeZone,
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
        estimatedTimeOfArrival = estimatedTimeOfArrival?.toInstant(destinationTimeZone),
        publicTimeOfArrival = publicTimeOfArrival?.toInstant(destinationTimeZone),
        consignorName = consignor?.name,
        consignorPostalCode = consignor?.address?.postCode,
        consignorCity = consignor?.address?.city,
        consignorCountryCode = consignorCountryCodeAlpha2,
        consigneeName = consignee?.name,
        consigneePostalCode = consignee?.address?.postCode,
        consigneeCity = consignee?.address?.city,
        consigneeCountryCode = consignee?.address?.countryCode?.toIsoCountryCode(),
        shipmentId = shipmentId,
        status = status,
        statusBody = statusText?.body,
        serviceCode = service?.code,
        serviceName = service?.name,
        consigneePhoneNumberExists = consigneeMobilePhoneExists,
        consigneeEmailExists = consigneeEmailExists,
        destinationServicePointName = destinationDeliveryPoint?.name,
        deliveryType = deliveryType,
        isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
        cuReference = shipmentReferences.firstOrNull{ it.isCuReference}?.value,
        retailReference = shipmentReferences.firstOrNull{ it.isRetailerId }?.value,
        )
}
