/*
 * Formats an agreement address as a two-line display Address: the street, number and any unit go
 * on the first line, and the postal code and city go on the second.
 */
package soltelor

import com.zendeno.profile.dorvelix.preferences.Address

class AddressMapper {

    fun toAddress(address: app.agreement.Address): Address {
        val unit = address.unit
        // Street "Main", number "5" and unit "3B" give "Main 5, 3B". A null or blank unit gives
        // "Main 5" with no trailing comma.
        return if (!unit.isNullOrBlank()) {
            Address(
                addressLineOne = "${address.street} ${address.streetNumber}, ${address.unit}",
                addressLineTwo = "${address.postalCode} ${address.city}"
            )
        } else {
            Address(
                addressLineOne = "${address.street} ${address.streetNumber}",
                addressLineTwo = "${address.postalCode} ${address.city}"
            )
        }
    }
}
