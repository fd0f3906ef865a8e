/*
 * Derives display text and session state from stored values. Login means only that an access token
 * is present, and being levelled up also needs a non-blank partyId.
 */
@file:JvmName("EncryptedPreferencesKt")

package com.zendeno.common.preferences.encrypted

fun UserAddress.formatStreetName(): String = when {
    street.isBlank() -> ""
    number.isNotBlank() && unit.isNotBlank() -> "$street $number, $unit"
    number.isNotBlank() -> "$street $number"
    else -> street
}

fun AccountPreferences.isLevelledUp(): Boolean {
    return !partyId.isNullOrBlank() && isLoggedIn()
}

fun AccountPreferences.isLoggedIn(): Boolean {
    return accessToken != null
}
