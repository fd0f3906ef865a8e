/*
 * Exposes two public functions, each delegating to a private helper. One tests whether a
 * coordinate lies in a LatLngBounds box; the other turns a FlexObject's delivery instructions into
 * service point search data.
 */
package app.feature.flags

import app.tracking2.FlexAnalyticsMapper
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.FlexObject

fun isWithinBounds(lng: com.google.android.gms.maps.model.LatLng, bounds: com.google.android.gms.maps.model.LatLngBounds?): Boolean =
    containsLatLng(lng, bounds)

fun toServicePointState(
    flexObject: FlexObject,
    productName: String
): ServicePointSearchData = buildServicePointState(flexObject, productName)

/**
 * A null bounds counts as outside. Otherwise latitude and longitude are each checked against an
 * inclusive southwest-to-northeast range, so latitude 52.1 passes for a 52.0 to 52.5 box.
 */
private fun containsLatLng(lng: com.google.android.gms.maps.model.LatLng, bounds: com.google.android.gms.maps.model.LatLngBounds?): Boolean =
    if (bounds == null) false else lng.latitude in bounds.southwest.latitude..bounds.northeast.latitude && lng.longitude in bounds.southwest.longitude..bounds.northeast.longitude

private fun buildServicePointState(flexObject: FlexObject, productName: String): ServicePointSearchData {
    // first() throws NoSuchElementException if no optional service point instruction exists. That
    // instruction alone supplies the center, price, type ids, country code and analytics data.
    val firstInstruction = flexObject.deliveryInstructions.filterIsInstance<DistributionPointDelivery.DeliveryToOptionalServicePoint>().first()
    val distributionPointDeliveries = flexObject.deliveryInstructions.filterIsInstance<DistributionPointDelivery>()
    // The location ids of every other distribution point delivery become the free service points,
    // with null ids and duplicates dropped.
    val freeServicePoints = distributionPointDeliveries
        .filter { it !is DistributionPointDelivery.DeliveryToOptionalServicePoint }
        .mapNotNull { it.locationId }
        .toSet()

    return ServicePointSearchData(
        centerAt = firstInstruction.centerAt,
        price = firstInstruction.payablePrice,
        servicePointTypeIds = firstInstruction.servicePointsTypeIds?.toSet(),
        freeServicePointIds = freeServicePoints,
        analyticsProductData = FlexAnalyticsMapper.toAnalyticsData(firstInstruction, productName),
        countryCode = firstInstruction.countryCode
    )
}
