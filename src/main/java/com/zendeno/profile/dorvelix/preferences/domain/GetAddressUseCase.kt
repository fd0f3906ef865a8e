/*
 * Formats a repository address into two display lines: street and number first, then postal code
 * and city.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.profile.dorvelix.preferences.Address

import javax.inject.Inject

class GetAddressUseCase @Inject constructor() {

    /**
     * A null or blank unit is left out; otherwise street "Main", number "5", unit "B" gives line
     * one "Main 5, B".
     */
    operator fun invoke(address: com.zendeno.profile.dorvelix.repository.Address): Address = when (address.unit.isNullOrBlank()) {
        true -> Address(
            addressLineOne = address.street + " " + address.streetNumber,
            addressLineTwo = address.postalCode + " " + address.city
        )

        false -> Address(
            addressLineOne = address.street + " " + address.streetNumber + ", " + address.unit,
            addressLineTwo = address.postalCode + " " + address.city
        )

    }
}
