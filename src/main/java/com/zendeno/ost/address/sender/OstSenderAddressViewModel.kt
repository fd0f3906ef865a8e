/*
 * Defines which sender fields each mode shows and which of them may stay empty, plus helpers that
 * read an OstSenderState built from those lists. validateFields turns the current values into a
 * field-to-error map, checkBlockedZipCode picks a blocked-zip dialog for a country, and
 * toOstAddress converts the state into an address. Zip code and city come from the zip-code state
 * rather than from the typed-value map, so each helper reads them separately.
 */
package com.zendeno.ost.address.sender

import com.zendeno.ost.address.OstAddressUtils
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.findBlockedPostalCode
import com.zendeno.ost.zipcode.cityValue

internal val individualFields = listOf(
    SenderField.FullName,
    SenderField.Address,
    SenderField.ZipCode,
    SenderField.Email,
)

/**
 * Empty, so every individual field is required.
 */
internal val individualOptionalFields = setOf<SenderField>()

internal val companyFields = listOf(
    SenderField.FullName,
    SenderField.CompanyName,
    SenderField.CompanyOrgNo,
    SenderField.Address,
    SenderField.ZipCode,
    SenderField.Email,
)

/**
 * Company mode lets the contact name and the organisation number stay empty.
 */
internal val companyOptionalFields = setOf(SenderField.FullName, SenderField.CompanyOrgNo)

internal fun OstSenderState.checkBlockedZipCode(
    country: OstCountry,
    forceBlockedZipCode: Boolean,
) = if (forceBlockedZipCode) {
        // The dev-setting flag wins over any lookup and yields a dialog even for a zip code that
        // is not blocked.
        DialogData.BlockedZipCode("Zipcode is blocked (dev settings)", country.name)
} else {
    // Null when the country lists no blocked entry for this zip code, which means no dialog is
    // shown.
    country.findBlockedPostalCode(fieldValues.zipCodeState.zipCode)?.let {
        DialogData.BlockedZipCode(it.description, country.name)
    }
}

/**
 * Returns null for fields outside the current mode, so values typed before switching between
 * company and individual are not carried into the address.
 */
private fun OstSenderState.getFieldValue(field: SenderField): String? =
    if (!fields.contains(field)) null else fieldValues.fieldValuesMap[field]

/**
 * Expects the zip-code state to already resolve a city, because a null cityValue() throws here;
 * validateFields reports that case as a missing City.
 */
internal fun OstSenderState.toOstAddress(countryCode: String): OstAddress {
    return OstAddress(
        isPrivate = !isCompany,
        fullName = getFieldValue(SenderField.FullName),
        companyName = getFieldValue(SenderField.CompanyName),
        companyOrgNo = getFieldValue(SenderField.CompanyOrgNo),
        address = getFieldValue(SenderField.Address),
        zipCode = fieldValues.zipCodeState.zipCode,
        city = fieldValues.zipCodeState.cityValue()!!,
        countryCode = countryCode,
        email = getFieldValue(SenderField.Email),
    )
}

internal fun OstSenderState.validateFields(): Map<SenderField, SenderFieldError> = buildList {
    for (field in fields) {
        val value = fieldValues.fieldValuesMap[field]
        val error: Pair<SenderField, SenderFieldError>? = when (field) {
            SenderField.Email -> {
                // An empty email is checked as an empty string, so it is reported as Invalid
                // rather than Missing.
                if (OstAddressUtils.validateAsEmail(value ?: "")) null
                else Pair(field, SenderFieldError.Invalid)
            }
            SenderField.ZipCode -> continue // Zip code is handled separately
            else -> {
                // Example: a company form with an empty organisation number passes because that
                // field is optional, while an empty company name gives Missing.
                if (optionalFields.contains(field) || !value.isNullOrEmpty())
                    null
                else
                    Pair(field, SenderFieldError.Missing)
            }
        }
        if (error != null) {
            add(error)
        }
    }
    // City is in no field list, so its error comes only from here, when the zip-code state has no
    // city.
    listOfNotNull(
        if (fieldValues.zipCodeState.cityValue().isNullOrEmpty())
            Pair(SenderField.City, SenderFieldError.Missing)
        else
            null,
    ).also { addAll(it) }
    // Keys stay unique because the loop skips ZipCode, so toMap drops nothing.
    listOfNotNull(
        if (fieldValues.zipCodeState.zipCode.isEmpty())
            Pair(SenderField.ZipCode, SenderFieldError.Missing)
        else
            null,
    ).also { addAll(it) }
}.toMap()
