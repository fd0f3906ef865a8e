@file:JvmName("SearchAddressRepositoryKt")

package com.zendeno.ost.searchaddress

import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.persisted.Address
import com.zendeno.ost.renvaren.RemoteRenvaRenAddress
import com.zendeno.ost.renvaren.RemoteRenvaRenAttribute
import com.zendeno.ost.renvaren.RemoteRenvaRenCompanies
import com.zendeno.ost.renvaren.RemoteRenvaRenPersons
import com.zendeno.ost.renvaren.RemoteRenvaRenPhone

/**
 * Takes the first attribute named exactly "email"; returns null when there is none.
 */
private fun List<RemoteRenvaRenAttribute>.findEmailValue(): String? =
    firstOrNull { it.name == "email" }?.value

/**
 * Box addresses become "Box <box>". Other addresses join street, a space, then number and entrance
 * with no gap: "Storgatan", "12", "B" gives "Storgatan 12B", and all-null parts give "".
 */
private fun RemoteRenvaRenAddress.formatAddress(): String = if (type == "boxAddress") {
    "Box ${box ?: ""}".trim()
} else {
    "${street ?: ""} ${number ?: ""}${entrance ?: ""}"
}.trim()

/**
 * Only the labels "Mobil" or "Mob." count; the first such phone wins, and other numbers are
 * ignored.
 */
private fun List<RemoteRenvaRenPhone>.findMobileNumber(): String? =
    firstOrNull { it.label == "Mobil" || it.label == "Mob." }?.callTo

/**
 * A company with a null address list adds nothing to the result.
 */
fun RemoteRenvaRenCompanies.companyAddresses() = company.flatMap { company ->
    (company.address ?: emptyList()).map { address ->
        OstAddress(
            isPrivate = false,
            fullName = null,
            companyName = company.displayName,
            companyOrgNo = null,
            address = address.formatAddress(),
            zipCode = address.zipcode.toString(),
            city = address.city ?: "",
            countryCode = "",
            email = company.attribute?.findEmailValue(),
            phone = company.phone?.findMobileNumber(),
        )
    }
}

fun RemoteRenvaRenPersons.personAddresses() = person.flatMap { person ->
    (person.address ?: emptyList()).map { address ->
        OstAddress(
            isPrivate = true,
            fullName = person.displayName,
            companyName = null,
            companyOrgNo = null,
            address = address.formatAddress(),
            zipCode = address.zipcode.toString(),
            city = address.city ?: "",
            countryCode = "",
            email = person.attribute?.findEmailValue(),
            phone = person.phone?.findMobileNumber(),
        )
    }
}

/**
 * With includeOrgNumber false the organisation number is cleared; co and attn are copied, unlike
 * the remote mappers, which never set them.
 */
fun Address.toOstAddress(includeOrgNumber: Boolean): OstAddress {
    return OstAddress(
        isPrivate = isPrivate,
        fullName = fullName,
        companyName = companyName,
        companyOrgNo = if (includeOrgNumber) companyOrgNo else null,
        address = address,
        zipCode = zipCode,
        city = city,
        co = co,
        attn = attn,
        countryCode = countryCode,
        email = email,
        phone = phone,
    )
}
