/*
 * Converts tracking payloads into the app's shipment models. toShipment checks that items exist,
 * resolves one destination time zone and normalized sender and receiver countries, then maps each
 * tracking item through toParcel. toParcel turns events, measurements, weights and references into
 * a ShipmentItem, dropping incomplete events and discarding zero or unitless dimensions and
 * weights. Every date is parsed in the same resolved zone. isStale separately judges whether the
 * latest event is over 60 days old.
 */
package app.tracking3

import app.delivery3.DeliveryType
import app.delivery3.LabelType
import org.threeten.bp.temporal.ChronoUnit
import remoteconfig.QrCodeInclusionFilter
import remoteconfig.ServicePointFlowType
import remoteconfig.ServicePointRulesResolver
import time.TimeZones
import time.Timestamp
import ntt.data.Distance
import ntt.data.TIAdditionalService
import ntt.data.TIMeasurement
import ntt.data.TITrackingEvent
import ntt.data.TIWeight
import ntt.data.TiShipment
import ntt.data.TrackingItem
import trackinginfo.resolveTimeZone
import trackinginfo.toNormalizedCountryCodeOrNull

/**
 * All three sides must be present and pass hasValidCoordinates, or no dimensions are returned; for
 * example, a width of 0.0 discards the whole set.
 */
private fun TIMeasurement.toBounds(): ItemDimensions? {
    val l = length ?: return null
    val w = width ?: return null
    val h = height ?: return null

    if (!l.hasValidCoordinates() ||
        !w.hasValidCoordinates() ||
        !h.hasValidCoordinates()
    ) return null

    return ItemDimensions(
        length = Dimension(l.value, l.unit),
        width = Dimension(w.value, w.unit),
        height = Dimension(h.value, h.unit),
    )
}

/**
 * Returns null when eventTime is missing or parseWithZone yields null, or when eventCode is
 * missing, so toParcel's mapNotNull skips that event.
 */
private fun TITrackingEvent.toItem(destinationTimeZone: TimeZones): ItemEvent? {
    val time = eventTime?.parseWithZone(destinationTimeZone) ?: return null
    val code = eventCode ?: return null

    // Empty strings count as absent, so an empty displayName still lets name through.
    val name = location?.displayName?.takeIf { it.isNotEmpty() }
        ?: location?.name?.takeIf { it.isNotEmpty() }

    // The location's country code is normalized and may end up null.
    val countryCode = location?.normalizedCountryCode?.toNormalizedCountryCodeOrNull()

    return ItemEvent(
        time = time,
        eventCode = code,
        statusCode = status,
        description = this.eventDescription,
        locationId = location?.locationId,
        locationName = name,
        locationCountryCode = countryCode,
        locationType = location?.locationType,
        city = location?.city
    )
}

/**
 * assessedWeight is the last fallback for weight, after stated and assessed measurements; the
 * other parameters only feed the QR tracker decision.
 */
fun TrackingItem.toParcel(
    destinationTimeZone: TimeZones,
    assessedWeight: TIWeight?,
    sendingTypeCache: ServicePointRulesResolver,
    carrierCode: String?,
    carrierCountryCode: String?,
    additionalServices: Set<TIAdditionalService>,
    isReturnAllowed: Boolean
): ShipmentItem {
    // Events keep their payload order; events that cannot be mapped are left out.
    val items =
        events.mapNotNull { address -> address.toItem(destinationTimeZone) }

    // Determine if tracker can be generated from QR code
    val isGeneratedQrTracker =
        references?.any {
            // The lambda ignores the reference it is given, so any non-empty references list
            // yields true when the rules resolve to SendFromServicePoint or returns are allowed; a
            // null or empty list yields false.
            canSendFromServicePoint(
                sendingTypeCache = sendingTypeCache,
                carrierCode = carrierCode,
                countryCode = carrierCountryCode,
                serviceCodes = additionalServices,
                eventCodes = items
            ) || isReturnAllowed
        } == true

    // Uses the first label reference's value, but only when a QR tracker can be generated;
    // otherwise this stays null.
    val outgoingQrCode =
        references?.find { it.isLabelReference }?.value.takeIf {
            isGeneratedQrTracker
        }

    // Order matters: a labelless reference wins even when an outgoing QR code exists, and STANDARD
    // applies only when an outgoing QR code was produced.
    val labelType = when {
        references?.find { it.isLabelless }?.value != null -> LabelType.LABELLESS
        outgoingQrCode != null -> LabelType.STANDARD
        else -> LabelType.NOT_APPLICABLE
    }

    // Stated measurements win over assessed ones; for example, a stated weight of "0" becomes null
    // in toPrice, so the assessed weight is used. Nullable flags collapse to false.
    return ShipmentItem(
        trackingId = this.itemId,
        items = items,
        status = status,
        estimatedReturnDate = returnDate?.parseWithZone(destinationTimeZone),
        bookedDeliveryDateFrom = bookedDeliveryDateFrom?.parseWithZone(destinationTimeZone),
        bookedDeliveryDateTo = bookedDeliveryDateTo?.parseWithZone(destinationTimeZone),
        estimatedTimeOfArrival = estimatedTimeOfArrival?.parseWithZone(destinationTimeZone),
        statusTextHeader = statusText?.header,
        statusTextBody = statusText?.body,
        acceptorName = acceptor?.name,
        statedDimensions = statedMeasurement?.toBounds()
            ?: assessedMeasurement?.toBounds(),
        weightQuantity = statedMeasurement?.weight?.toPrice()
            ?: assessedMeasurement?.weight?.toPrice()
            ?: assessedWeight?.toPrice(),
        liveTrackId = liveTracking?.liveTrackId,
        qrCodeContent = references?.find { it.isTrackingReference }?.value,
        placedInRetailServicePointParcelLocker = isPlacedInRetailJalleVan == true,
        stoppedInCustoms = stoppedInCustoms == true,
        deliveryImageAvailable = deliveryImageAvailable == true,
        outgoingQrCode = outgoingQrCode,
        labelType = labelType,
        sysaLor = references?.find { it.isRetailReference }?.value,
        deviationImageAvailable = deviationImageAvailable == true,
        swanEco = environmentalInfo?.swanEco == true,
        fossilBO = environmentalInfo?.fossilBO == true
    )
}

/**
 * Non-numeric text, a value of zero or an empty unit gives null; for example, "1.5" with "kg"
 * becomes Quantity(1.5, "kg").
 */
private fun TIWeight.toPrice(): Quantity? {
    val weight = value.toDoubleOrNull() ?: return null
    return if (weight == 0.0 || unit.isEmpty()) null else
        Quantity(value = weight, unit = unit)
}

/**
 * Returns true if the latest event time (or dateAdded when no event is newer) lies more than 60 days
 * before now. Returns false when there are no event times.
 */
fun isStale(dateAdded: Timestamp, itemEventTimes: List<Timestamp>): Boolean {
    if (itemEventTimes.isEmpty()) return false
    val latestEventTime = itemEventTimes.takeIf { it.isNotEmpty() }?.reduce { acc, timestamp ->
        if (acc < timestamp) timestamp else acc
    } ?: dateAdded

    // Compare it to todays date
    val twoMonthsAgo = Timestamp.now().minus(60, ChronoUnit.DAYS)
    // The comparison is strict and uses the current clock, so an item whose latest event was 61
    // days ago is stale, and one from yesterday is not.
    return latestEventTime < twoMonthsAgo
}

/**
 * Service and event lists are reduced to their codes before the resolver is asked; only the
 * SendFromServicePoint result counts.
 */
private fun canSendFromServicePoint(
    sendingTypeCache: ServicePointRulesResolver,
    carrierCode: String?,
    countryCode: String?,
    serviceCodes: Set<TIAdditionalService>,
    eventCodes: List<ItemEvent>
): Boolean = sendingTypeCache.getReturnType(
        carrierCode = carrierCode,
        countryCode = countryCode,
        serviceCodes = serviceCodes.map { it.code },
        eventCodes = eventCodes.map { it.eventCode }
    ) == ServicePointFlowType.SendFromServicePoint

/**
 * A blank unit or a value of exactly 0.0 fails this check; negative values still pass.
 */
private fun Distance.hasValidCoordinates() =
    unit.isNotBlank() && value != 0.0

fun TiShipment.toShipment(
    searchString: String,
    deliveryType: DeliveryType?,
    isEligibleForHomeDeliverySysaLor: Boolean,
    returnsCache: QrCodeInclusionFilter,
    sendingTypeCache: ServicePointRulesResolver
): Shipment {
    // A shipment without items is rejected before any mapping takes place.
    if (this.items.isEmpty())
        throw IllegalArgumentException("Cannot create a shipment with no items")
    // senderCountry is passed to each item both as the carrier country and as receiverCountryCode
    // for the return filter.
    val senderCountry = sender?.address?.countryCode?.toNormalizedCountryCodeOrNull()
    val receiverCountry = receiver?.address?.countryCode?.toNormalizedCountryCodeOrNull()
    // The zone is resolved once and shared by all items and by the shipment's arrival times, so
    // all timestamps use the same zone.
    val timeZoneResolved = resolveTimeZone(this)

    // returnsCache is queried once per item, with the same arguments each time.
    val items = items.map {
        it.toParcel(
            destinationTimeZone = timeZoneResolved,
            assessedWeight = assessedWeight,
            sendingTypeCache = sendingTypeCache,
            carrierCode = service?.code,
            carrierCountryCode = senderCountry,
            additionalServices = additionalServices,
            isReturnAllowed = returnsCache.isAllowed(
                serviceCode = service?.code,
                receiverCountryCode = senderCountry
            )
        )
    }

    // A LinkedHashSet keeps the payload order while dropping services that are equal.
    val services = additionalServices.mapTo(LinkedHashSet()) {
        AdditionalService(
            code = it.code,
            name = it.name
        )
    }

    // sysaLor and pickupId each take the first matching shipment reference, or null if none
    // matches.
    return Shipment(
        searchString = searchString,
        // Items (can be several packages)
        items = items,
        services = services,
        estimatedTimeOfArrival = estimatedTimeOfArrival?.parseWithZone(timeZoneResolved),
        publicEstimatedTimeOfArrival = publicTimeOfArrival?.parseWithZone(timeZoneResolved),
        senderName = sender?.name,
        senderCity = sender?.address?.city,
        senderPostalCode = sender?.address?.postCode,
        senderCountryCode = senderCountry,
        receiverName = receiver?.name,
        receiverCity = receiver?.address?.city,
        receiverPostalCode = receiver?.address?.postCode,
        receiverCountryCode = receiverCountry,
        shipmentId = shipmentId,
        status = status,
        statusText = statusText?.body,
        carrierCode = service?.code,
        carrierName = service?.name,
        mobileAvailable = consigneeMobilePhoneExists,
        emailAvailable = consigneeEmailExists,
        destinationDeliveryPoint = destinationDeliveryPoint?.name,
        deliveryType = deliveryType,
        qrCodeGeneratedToReturn = isEligibleForHomeDeliverySysaLor,
        sysaLor = shipmentReferences.find { it.isRetailReference }?.value,
        pickupId = shipmentReferences.find { it.isPickupReference }?.value
    )
}
