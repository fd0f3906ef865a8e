/*
 * Holds a location id together with the country code it is delivered to.
 */
package com.zendeno.tracking.common.data

data class DeliveryPoint(
    val locationId: String,
    val deliveryCountryCode: String
)
