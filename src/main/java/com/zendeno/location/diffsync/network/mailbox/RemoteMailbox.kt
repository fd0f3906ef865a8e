/*
 * Moshi model of one mailbox record that maps JSON keys such as address1, postalcode and
 * postalcity to clearer property names, while geometry, pickup, types and properties keep their
 * JSON names.
 */
package com.zendeno.location.diffsync.network.mailbox

import com.squareup.moshi.Json

internal data class RemoteMailbox(
    @Json(name = "id") val mailboxId: Long,
    @Json(name = "address1") val street: String,
    @Json(name = "postalcode") val postalCode: String,
    @Json(name = "postalcity") val city: String,
    @Json(name = "countrycode") val countryCode: String,
    val geometry: Geometry,
    val pickup: Pickup,
    val types: List<String>,
    val properties: Properties
) {
    data class Geometry(
        val coordinates: List<Double>
    )

    data class Pickup(
        val weekday: String?,
        val weekend: String?
    )

    /**
     * seasonal falls back to false when no value is supplied.
     */
    data class Properties(
        val seasonal: Boolean = false
    )
}
