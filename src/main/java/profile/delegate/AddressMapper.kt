package profile.delegate

import account.UserAddress
import account.formatAddress

/**
 * The second line combines postal code and city, e.g. "11122 Stockholm".
 */
fun UserAddress.toAddress(): DisplayAddress {
    return DisplayAddress(
        address = formatAddress(this),
        description = "$postalCode $city",
    )
}
