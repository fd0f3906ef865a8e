/*
 * Extension helpers that format a UserAddress for display and check AccountPreferences for
 * credentials.
 */
package account

import com.zendeno.common.preferences.encrypted.UserAddress

/**
 * A blank street yields an empty string, and the postal code appears only with a city, so street
 * plus postal code alone gives just the street.
 */
fun UserAddress.formatAddress() =
  if (street.isBlank())
    ""
  else if (city.isBlank() || postalCode.isBlank())
    if (city.isBlank()) {
      "$street"
    } else {
      "$street $city"
    }
  else {
    "$street $city, $postalCode"
  }

fun AccountPreferences.hasPartyIdAndToken(): Boolean {
  return !this.partyId.isNullOrBlank() && hasAccessToken()
}

fun AccountPreferences.hasAccessToken(): Boolean {
  return this.accessToken != null
}
