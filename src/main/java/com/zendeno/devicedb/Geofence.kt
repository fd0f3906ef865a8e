package com.zendeno.devicedb

/**
 * Stored row: the geofence around the distribution point where an item of a shipment waits;
 * status is "Enabled" or "Muted".
 */
data class Geofence(
    val itemId: String,
    val shipmentId: String,
    val distributionPointId: String,
    val countryCode: String,
    val latitude: Double,
    val longitude: Double,
    val status: String,
)
