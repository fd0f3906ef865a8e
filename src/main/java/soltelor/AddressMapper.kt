package soltelor

import com.zendeno.profile.dorvelix.preferences.Address

class AddressMapper {

    /**
     * A null or blank unit leaves the title as street and number only, with no trailing comma.
     */
    fun toAddress(address: com.zendeno.profile.dorvelix.preferences.Address): Address {
        val unit = address.unit
        return if (!unit.isNullOrBlank()) {
            Address(
                title = "${address.street} ${address.streetNumber}, ${address.unit}",
                category = "${address.postalCode} ${address.city}"
            )
        } else {
            Address(
                title = "${address.street} ${address.streetNumber}",
                category = "${address.postalCode} ${address.city}"
            )
        }
    }
}
