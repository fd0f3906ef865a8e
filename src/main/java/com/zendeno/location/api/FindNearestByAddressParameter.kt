/*
 * Groups the country, postal code, street and number for an address search.
 */
package com.zendeno.location.api

data class FindNearestByAddressParameter(
        val countryCode: String,
        val postalCode: String,
        val streetName: String,
        val streetNumber: String
)
