/*
 * Holds a service point's address parts, and any of them may be null.
 */
package com.zendeno.location.api

data class RemoteServicePointAddress(
    val streetName: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String?
)
