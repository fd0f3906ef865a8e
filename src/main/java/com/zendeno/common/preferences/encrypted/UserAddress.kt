/*
 * Holds the parts of one address as strings that all default to empty.
 */
package com.zendeno.common.preferences.encrypted

data class UserAddress(
    val country: String = "",
    val number: String = "",
    val unit: String = "",
    val city: String = "",
    val postalCode: String = "",
    val street: String = ""
)
