/*
 * Converts the serializable remote shipment model into ntt.data objects. The public toTrackingDto
 * builds a TiShipment and hands each part to a private helper. Each item goes through the
 * RemoteItem overload of toShipmentDto, which in turn maps events, measurements and service codes.
 * Every date field passes through toDateText. Absent optional parts become null or empty values
 * instead of failing. The helpers keep no state, so the order of calls does not matter.
 */
package tracking.bff

import ab0.d_2
import ab0.p_2
import app.timestamp.NttTimestamp
import ntt.data.TIAcceptor
import ntt.data.TIAdditionalService
import ntt.data.TIAddress
import ntt.data.TIConsignee
import ntt.data.TIConsignor
import ntt.data.TIMeasurement
import ntt.data.TIService
import ntt.data.TIStatusText
import ntt.data.TiShipment
import ntt.data.TITrackingEvent
import domain.DeliveryPoint
import ntt.data.Distance
import ntt.data.EnvironmentalInfo
import ntt.data.LiveTracking
import ntt.data.TIWeight
import ntt.data.TrackingItem
import domain.TIServiceCode
import org.threeten.bp.format.c_2

/**
 * toShipmentDto stores this TIStatusText in the item's consignee field.
 */
private fun toContactDto(src: RemoteStatusText) = TIStatusText(code = src.code, text = src.text)

private fun toDimensionsDto(src: RemoteEnvironmentalInfo) = EnvironmentalInfo(
    height = src.height,
    width = src.width
)

private fun toPointDto(src: RemoteAddress) = TIAddress(
    city = src.city,
    countryCode = src.countryCode,
    postalCode = src.postalCode
)

// The location id fills both of the first two slots
private fun toShipmentDto(src: RemoteItemLocation) = DeliveryPoint(
    src.id,
    src.id,
    null,
    src.name,
    src.counterId,
    src.countryCode
)

/**
 * The address stays null when the contact has none; otherwise only city, country code and postal
 * code are copied.
 */
private fun toConsigneeDto(src: RemoteContact) = TIConsignee(
    name = src.name,
    address = src.address?.let(::toPointDto)
)

private fun toReturnDto(src: RemoteContact) = TIConsignor(
    address = src.address?.let(::toPointDto),
    name = src.name
)

private fun toCodeDto(src: RemoteAdditionalService) = TIAdditionalService(
    code = src.code,
    description = src.description
)

private fun toWeightDto(src: RemoteLiveTracking) = LiveTracking(
    activated = src.activated
)

private fun toRangeDto(src: RemoteService) = TIService(
    code = src.code,
    description = src.description
)

private fun toMeasurementsDto(dimensions: RemoteDimensions?, weight: RemoteWeight?) = TIMeasurement(
    height = dimensions?.height?.let { remoteDistance ->
        Distance(
            unit = remoteDistance.unit,
            value = remoteDistance.value.toDouble()
        )
    },
    length = dimensions?.length?.let { remoteDistance ->
        Distance(
            unit = remoteDistance.unit,
            value = remoteDistance.value.toDouble()
        )
    },
    width = dimensions?.width?.let { remoteDistance ->
        Distance(
            unit = remoteDistance.unit,
            value = remoteDistance.value.toDouble()
        )
    },
    volume = null,
    weight = weight?.let { remoteWeight ->
        TIWeight(
            unit = remoteWeight.unit,
            value = remoteWeight.value
        )
    })

/**
 * Only the name is used, in the first slot, which the location overload of toShipmentDto fills
 * with the location id; the other five slots stay null.
 */
private fun toSummaryDto(src: RemoteDeliveryPoint) = DeliveryPoint(
    src.name,
    null,
    null,
    null,
    null,
    null
)

/**
 * The order is fixed at ALQ, CU, WS, ALT, so service, the first parameter, ends up last. For
 * example, an alqCode of "X" yields code "X" with description "ALQ".
 */
private fun buildServiceList(
    service: String,
    shipping: String,
    delivery: String,
    useful: String
) = listOf(
    TIServiceCode(code = shipping, description = "ALQ"),
    TIServiceCode(code = delivery, description = "CU"),
    TIServiceCode(code = useful, description = "WS"),
    TIServiceCode(code = service, description = "ALT"),
)

/**
 * The location is optional, but the timestamp is always converted.
 */
private fun toEventDto(src: RemoteItemEvent) = TITrackingEvent(
    dateText = src.dateText,
    eventCode = src.eventCode,
    eventDescription = src.eventDescription,
    itemShipment = src.location?.let(::toShipmentDto),
    timestamp = src.timestamp.toDateText()
)

/**
 * Wraps the result of the c_2.n call chain, applied to this value, in an NttTimestamp.
 */
private fun d_2.toDateText(): NttTimestamp =
    c_2.n
        .s(p_2.x())
        .b(this)
        .let(::NttTimestamp)

/**
 * actualWeight and calculatedWeight come from the same inputs, so they are equal. Missing events
 * give an empty list, a missing merchant name gives "", and volumetricWeight is never set.
 */
private fun toShipmentDto(src: RemoteItem) = TrackingItem(
    acceptor = TIAcceptor(acceptorLocation = src.acceptorLocation),
    actualWeight = toMeasurementsDto(src.dimensions, src.weight),
    calculatedWeight = toMeasurementsDto(src.dimensions, src.weight),
    delivered = src.delivered?.toDateText(),
    departInfo = src.departInfo?.toDateText(),
    estimatedDelivery = src.estimatedDelivery?.toDateText(),
    estimatedPickup = src.estimatedPickup?.toDateText(),
    events = src.events?.map(::toEventDto) ?: emptyList(),
    itemId = src.itemId,
    merchantName = src.merchantName ?: "",
    consignee = src.statusText?.let(::toContactDto),
    weight = src.liveTracking?.let(::toWeightDto),
    serviceCodes = buildServiceList(
        service = src.altCode,
        shipping = src.alqCode,
        delivery = src.cuCode,
        useful = src.wsCode
    ),
    measurementPrintable = src.measurementPrintable,
    serviceWeightInformationRequired = src.serviceWeightInformationRequired,
    customerItemIdEditable = src.customerItemIdEditable,
    transportationNumberEditable = src.transportationNumberEditable,
    environmentalInfo = src.environmentalInfo?.let(::toDimensionsDto),
    volumetricWeight = null
)

/**
 * Duplicate additional services collapse into a set, which is empty when the list is absent. Items
 * are mapped with no null check. The plain statusText becomes a TIStatusText with a null code, and
 * flwCode becomes a single service code labelled "FLW".
 */
fun RemoteTrackingShipment.toTrackingDto(): TiShipment = TiShipment(
    additionalServices = additionalServices?.map(::toCodeDto)?.toSet().orEmpty(),
    auth = null,
    consignee = consignee?.let(::toConsigneeDto),
    consignor = consignor?.let(::toReturnDto),
    deliveryDate = deliveryDate?.toDateText(),
    pickupDate = pickupDate?.toDateText(),
    activeItems = items.map(::toShipmentDto),
    service = service?.let(::toRangeDto),
    shipmentId = shipmentId,
    postalCode = postalCode.orEmpty(),
    statusText = TIStatusText(
        code = null, text = statusText
    ),
    manifestInfo = null,
    manifestInTransit = null,
    lastDestination = lastDestination?.let(::toSummaryDto),
    number = number,
    numberType = numberType,
    shippingTo = setOf(
        TIServiceCode(code = flwCode, description = "FLW")
    ),
    contentsDuty = null
)
