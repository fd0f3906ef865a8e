/*
 * Pairs a postal-code search query with an optional country code, null unless given.
 */
package com.zendeno.network.postalcode

data class PostalCodeSearchParameter(
    val query: String,
    val countryCode: String? = null,
)
