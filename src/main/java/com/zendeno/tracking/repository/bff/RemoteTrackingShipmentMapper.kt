/*
 * Builds the NTT shipment model from one BFF shipment, converting its items, events, measurements
 * and references through private helpers. Every Instant goes through one shared UTC formatter, so
 * all timestamps share one text form. Missing additional services, events and statuses become
 * empty instead of null. Fields the BFF shipment does not carry are set to null: assessed weight,
 * total volume and total weight, the assessed measurement, and volume.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.data.ReturnCodeType
import com.zendeno.net.data.NttTimestamp
import com.zendeno.network.ntt.data.TIAcceptor
import com.zendeno.network.ntt.data.TIAdditionalService
import com.zendeno.network.ntt.data.TIAddress
import com.zendeno.network.ntt.data.TIConsignee
import com.zendeno.network.ntt.data.TIConsignor
import com.zendeno.network.ntt.data.TIDeliveryPoint
import com.zendeno.network.ntt.data.TIDistance
import com.zendeno.network.ntt.data.TIEnvironmentalInfo
import com.zendeno.network.ntt.data.TIItem
import com.zendeno.network.ntt.data.TILiveTracking
import com.zendeno.network.ntt.data.TIMeasurement
import com.zendeno.network.ntt.data.TIService
import com.zendeno.network.ntt.data.TIShipment
import com.zendeno.network.ntt.data.TIStatusText
import com.zendeno.network.ntt.data.TITrackingEvent
import com.zendeno.network.ntt.data.TIWeight
import com.zendeno.network.ntt.data.TiReference
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

/**
 * Maps a shipment of the BFF trackings response onto the NTT shipment model, so that the tracking
 * sync can treat it like a shipment fetched from NTT (the renamed layer's tracking.bff
 * toTrackingDto does the same for its model). Instants become UTC NTT timestamps, the item's
 * flat reference fields become typed references.
 */
internal fun RemoteTrackingShipment.toTIShipment(): TIShipment = TIShipment(
    additionalServices = additionalServices.orEmpty().mapTo(LinkedHashSet()) { TIAdditionalService(it.code, it.name) },
    assessedWeight = null,
    consignee = consignee?.let { TIConsignee(name = it.name, address = it.address?.toTIAddress()) },
    consignor = consignor?.let { TIConsignor(address = it.address?.toTIAddress(), name = it.name) },
    estimatedTimeOfArrival = estimatedTimeOfArrival?.toNttTimestamp(),
    publicTimeOfArrival = publicTimeOfArrival?.toNttTimestamp(),
    items = items.map { it.toTIItem() },
    service = service?.let { TIService(code = it.code, name = it.name) },
    shipmentId = shipmentId,
    status = status.orEmpty(),
    statusText = statusBody?.let { TIStatusText(header = null, body = it) },
    totalVolume = null,
    totalWeight = null,
    destinationDeliveryPoint = destinationDeliveryPoint?.let {
        // The BFF gives only a name for the destination, so the other point fields stay null.
        TIDeliveryPoint(name = it.name, displayName = null, city = null, locationType = null, locationId = null, countryCode = null)
    },
    consigneeMobilePhoneExists = consigneePhoneNumberExists,
    consigneeEmailExists = consigneeEmailExists,
    shipmentReferences = listOfNotNull(
        retailerID?.let { TiReference(TiReference.TYPE_RETAILER_ID, it) },
    ).toSet(),
)

/**
 * The address keeps only city, country code and post code.
 */
private fun RemoteAddress.toTIAddress() = TIAddress(city = city, countryCode = countryCode, postCode = postCode)

/**
 * withZone is needed because an Instant carries no zone, so its date and time fields could not be
 * formatted without one. SSS cuts the fraction to milliseconds: a time 12.3456 s past the minute
 * is written with seconds 12.345.
 */
private val nttUtcFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

/**
 * Both item and event times pass through here, so they share the same UTC text form.
 */
private fun Instant.toNttTimestamp() = NttTimestamp(nttUtcFormatter.format(this))

/**
 * A value that does not parse as a number drops the whole distance instead of failing the mapping:
 * "12.5" gives 12.5, while "abc" gives null.
 */
private fun RemoteDistance.toTIDistance(): TIDistance? = value.toDoubleOrNull()?.let { TIDistance(unit = unit, value = it) }

private fun RemoteItem.toTIItem(): TIItem {
    // A measurement is built when either dimensions or weight is present. With weight alone,
    // height, length and width are null.
    val measurement = if (dimensions != null || weight != null) {
        TIMeasurement(
            height = dimensions?.height?.toTIDistance(),
            length = dimensions?.length?.toTIDistance(),
            width = dimensions?.width?.toTIDistance(),
            volume = null,
            weight = weight?.let { TIWeight(unit = it.unit, value = it.value) },
        )
    } else null
    // A labelless return code is sent with its type; any other return QR code is the outgoing one.
    val returnReference = returnsQRCode?.let {
        // The type is compared with the enum constant's name, the form BffShipmentRows writes. A
        // null type or any other string counts as an outgoing QR code.
        val type = if (returnsQRCodeType == ReturnCodeType.LABELLESS.name) TiReference.TYPE_LABELLESS else TiReference.TYPE_OUTGOING_QR_CODE
        TiReference(type, it)
    }
    // References keep only the present values, in this order: shelf id, customer reference, return
    // code.
    return TIItem(
        acceptor = acceptorName?.let { TIAcceptor(it) },
        assessedMeasurement = null,
        statedMeasurement = measurement,
        estimatedTimeOfArrival = estimatedTimeOfArrival?.toNttTimestamp(),
        returnDate = returnDate?.toNttTimestamp(),
        bookedDeliveryDateFrom = bookedDeliveryDateFrom?.toNttTimestamp(),
        bookedDeliveryDateTo = bookedDeliveryDateTo?.toNttTimestamp(),
        events = events.orEmpty().map { event ->
            TITrackingEvent(
                eventCode = event.eventCode,
                eventDescription = event.eventDescription,
                eventTime = event.eventTime.toNttTimestamp(),
                location = event.location?.let {
                    // An event location maps its name, type, id and country, while display name
                    // and city stay null.
                    TIDeliveryPoint(
                        name = it.locationName,
                        displayName = null,
                        city = null,
                        locationType = it.locationType,
                        locationId = it.locationId,
                        countryCode = it.countryCode,
                    )
                },
                status = event.status,
            )
        },
        itemId = itemId,
        status = status.orEmpty(),
        statusText = statusText?.let { TIStatusText(header = it.header, body = it.body) },
        liveTracking = liveTracking?.let { TILiveTracking(it.liveTrackId) },
        references = listOfNotNull(
            finnishShelfId?.let { TiReference(TiReference.TYPE_FINNISH_SHELF_ID, it) },
            customerReference?.let { TiReference(TiReference.TYPE_CU_REFERENCE, it) },
            returnReference,
        ),
        isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
        stoppedInCustoms = stoppedInCustoms,
        deliveryImageAvailable = deliveryImageAvailable,
        deviationImageAvailable = deviationImageAvailable,
        environmentalInfo = environmentalInfo?.let { TIEnvironmentalInfo(swanEco = it.swanEco, fossilBO = it.fossilBO) },
    )
}
