/*
 * Turns a stored user address into two display lines: formatted address, then postal code and
 * city.
 */
package profile.delegate

import com.zendeno.common.preferences.encrypted.UserAddress
import account.formatAddress

fun UserAddress.toAddress(): DisplayAddress {
    return DisplayAddress(
        addressLineOne = formatAddress(),
        addressLineTwo = "$postalCode $city",
    )
}
