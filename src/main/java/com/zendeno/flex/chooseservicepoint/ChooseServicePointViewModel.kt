/*
 * Helpers for the service point picker: a check whether a map coordinate lies inside known map
 * bounds, and a conversion of a shipment's delivery instructions into the ServicePointData the
 * picker starts from.
 */
package com.zendeno.flex.chooseservicepoint

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.flex.analytics.toAnalyticsData
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.FlexObject

internal const val SEARCH_THRESHOLD_LENGTH_QUERY = 3

/**
 * Returns false when bounds are null; both ranges are closed, so a point on an edge counts as
 * inside, e.g. southwest (50, 10) and northeast (52, 12) contain (52, 11).
 */
internal fun LatLng.isWithinBounds(mapBounds: LatLngBounds?): Boolean {
    val bounds = mapBounds ?: return false

    val insideLatitude = latitude in bounds.southwest.latitude..bounds.northeast.latitude
    val insideLongitude = longitude in bounds.southwest.longitude..bounds.northeast.longitude

    return insideLatitude && insideLongitude
}

/**
 * Uses first(), so this throws NoSuchElementException when no optional service point instruction
 * is present.
 */
internal fun FlexObject.toData(shipmentId: String): ServicePointData {
    val instruction = deliveryInstructions
        .filterIsInstance<DistributionPointDelivery.DeliveryToOptionalServicePoint>()
        .first()

    // Collects the location ids of every other distribution point instruction, dropping null ids
    // and duplicates.
    val originalLocationIds = deliveryInstructions
        .filterIsInstance<DistributionPointDelivery>()
        .filter { it !is DistributionPointDelivery.DeliveryToOptionalServicePoint && it.locationId != null }
        .map { it.locationId!! }
        .toSet()

    return ServicePointData(
        position = instruction.centerAt,
        prePayed = instruction.payablePrice,
        servicePointTypes = instruction.servicePointsTypeIds?.toSet(),
        originalLocationIds = originalLocationIds,
        analyticsData = instruction.toAnalyticsData(shipmentId),
        country = instruction.countryCode,
    )
}
