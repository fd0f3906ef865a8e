/*
 * Moshi model of one mailbox that maps terse JSON keys to readable property names and nests
 * geometry, pickup times and properties.
 */
package com.zendeno.location

import com.squareup.moshi.Json

data class RemoteMailbox(
    @Json(name = "id") val mailboxId: Long,
    @Json(name = "address1") val street: String,
    @Json(name = "postalcode") val postalCode: String,
    @Json(name = "postalcity") val city: String,
    @Json(name = "countrycode") val countryCode: String,
    val geometry: Geometry,
    val pickup: Pickup,
    val types: List<String>,
    val properties: Properties,
) {
    /**
     * The coordinates are untyped, so each element needs a cast before use.
     */
    data class Geometry(val coordinates: List<Any>)

    data class Pickup(
        val weekday: String?,
        val weekend: String?
    )

    /**
     * Seasonal falls back to false when the key is missing.
     */
    data class Properties(
        val seasonal: Boolean = false
    )
}
