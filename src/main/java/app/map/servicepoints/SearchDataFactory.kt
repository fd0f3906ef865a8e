/*
 * Turns a FlexObject's distribution point deliveries into search parameters, and tests whether a
 * coordinate lies in a map box. The first optional service point instruction supplies the centre,
 * country and analytics data, and the other delivery kinds fill the free and default id sets.
 */
package app.map.servicepoints

import app.core.SupportedCountry
import app.directions2.emptyPrice
import app.tracking2.FlexAnalyticsMapper
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint
import com.zendeno.flex.network.FlexObject

fun isWithinBounds(location: LatLng, bounds: LatLngBounds?): Boolean = location.containsLatLng(bounds)

internal fun createSearchData(flexObject: FlexObject, originCode: String): OptionalServicePointSearchData {
    return flexObject.buildSearchData(originCode)
}

/**
 * Every edge is inclusive and a null box counts as outside. With southwest (10, 20) and northeast
 * (11, 21), (10.5, 20.5) is inside and (10.5, 19) fails the west check.
 */
private fun LatLng.containsLatLng(bounds: LatLngBounds?): Boolean {
    return when (bounds) {
        null -> false
        else -> {
            val withinSouth = latitude >= bounds.southwest.latitude
            val withinNorth = latitude <= bounds.northeast.latitude
            val withinLatitude = withinSouth && withinNorth

            val withinWest = longitude >= bounds.southwest.longitude
            val withinEast = longitude <= bounds.northeast.longitude
            val withinLongitude = withinWest && withinEast
            withinLatitude && withinLongitude
        }
    }
}

private fun FlexObject.buildSearchData(originCode: String): OptionalServicePointSearchData {
    val deliveryInstructions = this.deliveryInstructions.filterIsInstance<DistributionPointDelivery>()
    val deliveryInstructionToOptionalServicePoints = deliveryInstructions.filterIsInstance<DeliveryToOptionalServicePoint>()

    // Throws NoSuchElementException when no optional service point instruction exists, so the
    // object passed in must contain one.
    val firstDeliveryInstructionToOptionalServicePoint = deliveryInstructionToOptionalServicePoints.first()

    // The non-null assertion throws unless the country code maps to a supported country; that
    // country's currency backs the last price fallback.
    val supportedCountry = SupportedCountry.fromCountryCode(firstDeliveryInstructionToOptionalServicePoint.countryCode)!!
    val currency = supportedCountry.currency.currencyCode
    // Uses the first non-null payable price among the optional instructions, else the empty price
    // in that currency.
    val price = deliveryInstructionToOptionalServicePoints
        .find { it.payablePrice != null }?.payablePrice
            ?: firstDeliveryInstructionToOptionalServicePoint.payablePrice
            ?: currency.emptyPrice()

    // Location ids of every distribution point delivery that is not an optional service point
    val otherLocationIds = deliveryInstructions
        .filter { it !is DeliveryToOptionalServicePoint && it.locationId != null }
        .map { it.locationId!! }
        .toSet()

    // Union of the type ids of every optional instruction, with a null list counted as empty, so
    // this set is never null here.
    val servicePointTypeIds = deliveryInstructionToOptionalServicePoints.flatMap { it.servicePointsTypeIds.orEmpty() }.toSet()

    // Plain service point delivery ids become the default ids, while otherLocationIds fill the
    // free ids.
    val allowedServicePointsIds = deliveryInstructions
        .filterIsInstance<DeliveryToServicePoint>()
        .map { it.locationId }
        .toSet()

    return OptionalServicePointSearchData(
        centerAt = firstDeliveryInstructionToOptionalServicePoint.centerAt,
        price = price,
        servicePointTypeIds = servicePointTypeIds,
        freeServicePointIds = otherLocationIds,
        defaultServicePointIds = allowedServicePointsIds,
        analyticsProductData = FlexAnalyticsMapper.toAnalyticsData(firstDeliveryInstructionToOptionalServicePoint, originCode),
        countryCode = firstDeliveryInstructionToOptionalServicePoint.countryCode,
    )
}
