/*
 * Converts company and person search results, and stored database rows, into OstAddress values.
 * The company and person results are flattened so that every address of every entry becomes its
 * own OstAddress. Each one takes the entry's display name, first email attribute and first mobile
 * number. Remote results always leave the country code empty and the organisation number null. The
 * private helpers at the end build the street line and pick out contact details for both search
 * mappers.
 */
package obneno

import com.zendeno.ost.data.OstAddress
import contract.Address2
import renvaren.RemoteRenvaRenAddress
import renvaren.RemoteRenvaRenAttribute
import renvaren.RemoteRenvaRenCompanies
import renvaren.RemoteRenvaRenPersons
import renvaren.RemoteRenvaRenPhone

object RenvaRenMapper {

    /**
     * A company whose address list is null adds nothing, so two companies with 2 and 0 addresses
     * give a list of 2.
     */
    fun toCompanyAddresses(response: RemoteRenvaRenCompanies): List<OstAddress> {
        return response.company.flatMap { company ->
            company.address.orEmpty().map { addr ->
                OstAddress(
                    isPrivate = false,
                    fullName = null,
                    companyName = company.displayName,
                    companyOrgNo = null,
                    address = formatAddress(addr),
                    zipCode = addr.zipcode.toString(),
                    city = addr.city ?: "",
                    countryCode = "",
                    email = company.attribute?.findEmail(),
                    phone = company.phone?.findMobile()
                )
            }
        }
    }

    /**
     * Mirrors toCompanyAddresses for persons: results are marked private, and the display name
     * goes into fullName instead of companyName.
     */
    fun toPersonAddresses(response: RemoteRenvaRenPersons): List<OstAddress> {
        return response.person.flatMap { person ->
            person.address.orEmpty().map { addr ->
                OstAddress(
                    isPrivate = true,
                    fullName = person.displayName,
                    companyName = null,
                    companyOrgNo = null,
                    address = formatAddress(addr),
                    zipCode = addr.zipcode.toString(),
                    city = addr.city ?: "",
                    countryCode = "",
                    email = person.attribute?.findEmail(),
                    phone = person.phone?.findMobile()
                )
            }
        }
    }

    // The organisation number is only kept for the default address
    fun toAddress(dbAddress: Address2, default: Boolean) = OstAddress(
        isPrivate = dbAddress.isPrivate,
        fullName = dbAddress.fullName,
        companyName = dbAddress.companyName,
        companyOrgNo = if (default.not()) null else dbAddress.companyOrgNo,
        address = dbAddress.address,
        zipCode = dbAddress.zipCode,
        city = dbAddress.city,
        co = dbAddress.careOf,
        countryCode = dbAddress.countryCode,
        attn = dbAddress.attention,
        email = dbAddress.email,
        phone = dbAddress.phone
    )

}

/**
 * Returns the value of the first attribute named exactly "email", or null when no attribute
 * matches.
 */
private fun List<RemoteRenvaRenAttribute>.findEmail(): String? =
    firstOrNull { it.name == "email" }?.value

/**
 * Missing parts become empty strings and trim drops outer spaces. Entrance is appended straight
 * after number, so street "Storgatan", number "12" and entrance "B" give "Storgatan 12B", while a
 * box address with no box gives "Box".
 */
private fun formatAddress(addr: RemoteRenvaRenAddress): String =
    if (addr.type == "boxAddress") "Box ${addr.box ?: ""}".trim()
    else "${addr.street ?: ""} ${addr.number ?: ""}${addr.entrance ?: ""}".trim()

/**
 * Either label must match exactly, and the callTo of the first match wins; the result is null when
 * no phone carries one of these labels.
 */
private fun List<RemoteRenvaRenPhone>.findMobile(): String? =
    firstOrNull { it.label == "Mobil" || it.label == "Mob." }?.callTo
