/*
 * Holds one address record, with optional street number and unit, tagged by its AddressType.
 */
package com.zendeno.profile.dorvelix.repository

data class Address(
    val addressId: String,
    val street: String,
    val streetNumber: String?,
    val city: String,
    val postalCode: String,
    val country: String,
    val type: AddressType,
    val unit: String?
)
