/*
 * Holds a delivery address with postal code, city, country, optional coordinates, a lock id and
 * optional capacity and booking settings as a serializable value.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

/**
 * Only capacityFilter and bookingPreference have defaults, so under default decoding settings they
 * alone may be missing from the input.
 */
@Serializable
internal data class RemoteDeliveryAddress(
    val postalCode: String,
    val city: String,
    val country: String,
    val latitude: Double?,
    val longitude: Double?,
    val lockId: String,
    val capacityType: CapacityType?,
    val capacityFilter: CapacityFilter? = null,
    val bookingPreference: BookingPreference? = null,
)
