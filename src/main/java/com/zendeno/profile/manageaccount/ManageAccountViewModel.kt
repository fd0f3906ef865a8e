/*
 * Converts a UserAddress into a DisplayAddress: formatted street, then "postalCode city".
 */
package com.zendeno.profile.manageaccount

import com.zendeno.common.preferences.encrypted.UserAddress
import com.zendeno.common.preferences.encrypted.formatStreetName

fun UserAddress.toDisplayAddress() = DisplayAddress(
    formatStreetName(),
    "$postalCode $city",
)
