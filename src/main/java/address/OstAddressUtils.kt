/*
 * Supplies the field lists for private and company senders, turns an OstSenderState into an
 * OstAddress, maps the state to per-field validation errors and checks its zip code against
 * blocked postal codes. The public methods are thin wrappers over the private helpers. Ordinary
 * fields are read from fieldValuesMap, and buildAddress keeps only those in senderList. Zip code
 * and city always come from zipCodeState. buildAddress needs getAutomaticCity to return a value,
 * and getValidationErrors reports City when it does not.
 */
package address

import android.util.Patterns
import app.validation2.PhoneValidator
import com.zendeno.ost.data.CountryPostalRules
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.zipcode.getAutomaticCity

/**
 * Utility functions for OST sender address data.
 * Provides the address field lists and field sets,
 * validation rules, and handling of blocked zip codes.
 */
object OstAddressUtils {

    // Private data configurations
    private val privateFields = listOf(
        AddressField.FullName,
        AddressField.Address,
        AddressField.ZipCode,
        AddressField.Email
    )
    /**
     * Empty, so getPrivateRequiredFields reports no required fields for private senders.
     */
    private val privateOptionalFields = emptySet<AddressField>()

    // Company data configurations
    private val companyFields = listOf(
        AddressField.FullName,
        AddressField.CompanyName,
        AddressField.CompanyOrgNo,
        AddressField.Address,
        AddressField.ZipCode,
        AddressField.Email
    )

    /**
     * A subset of companyFields: Address, ZipCode and Email are listed but not required here.
     */
    private val companyRequiredFields = setOf(
        AddressField.FullName,
        AddressField.CompanyOrgNo
    )

    // Public methods
    fun getPrivateFields() = privateFields
    fun getPrivateRequiredFields() = privateOptionalFields
    fun getCompanyFields() = companyFields
    fun getCompanyRequiredFields() = companyRequiredFields

    fun buildAddress(
        state: OstSenderState,
        attn: String?
    ): OstAddress = buildOstAddress(state, attn)

    fun getValidationErrors(
        state: OstSenderState
    ): Map<AddressField, SpecialCaseBase> =
        buildValidationErrors(state)

    fun getBlockedZipCodeError(
        state: OstSenderState,
        country: OstCountry,
        isDevSettingsBlocked: Boolean
    ): SenderDialogData.BlockedZipCode? =
        findBlockedZipCode(state, country, isDevSettingsBlocked)

    // Helper methods
    private fun findBlockedZipCode(
        state: OstSenderState,
        country: OstCountry,
        isDevSettingsBlocked: Boolean
    ): SenderDialogData.BlockedZipCode? {
        // The dev-settings flag wins whatever zip code was entered, and gives a fixed description
        // with the country's name.
        if (isDevSettingsBlocked) {
            return SenderDialogData.BlockedZipCode("Zipcode is blocked (dev settings)", country.name)
        }

        // Null, meaning no dialog, when CountryPostalRules finds no match; a match's description
        // is passed through unchanged.
        return CountryPostalRules.findBlockedPostalCode(country, state.fieldValues.zipCodeState.zipCode)?.let {
            SenderDialogData.BlockedZipCode(it.description, country.name)
        }
    }

    /**
     * Returns null for any field absent from senderList, even when fieldValuesMap still holds text
     * for it, so such text never reaches the address.
     */
    private fun getFieldValue(
        state: OstSenderState,
        field: AddressField
    ): String? =
        if (state.senderList.contains(field))
            state.fieldValues.fieldValuesMap[field]
        else null

    // Address construction
    private fun buildOstAddress(
        state: OstSenderState,
        attn: String?
    ): OstAddress {
        val isPrivate = !state.senderFlag
        val fullName = getFieldValue(state, AddressField.FullName)
        val companyName = getFieldValue(state, AddressField.CompanyName)
        val companyOrgNo = getFieldValue(state, AddressField.CompanyOrgNo)
        val address = getFieldValue(state, AddressField.Address)
        // Zip code and city bypass getFieldValue, so they are included whatever senderList holds.
        val zipCode = state.fieldValues.zipCodeState.zipCode
        // The !! throws NullPointerException when getAutomaticCity yields null;
        // getValidationErrors reports City in that case, so checking it first avoids the crash.
        val city = getAutomaticCity(state.fieldValues.zipCodeState)!!
        val email = getFieldValue(state, AddressField.Email)

        return OstAddress(
            privateAddress = isPrivate,
            fullName = fullName,
            companyName = companyName,
            companyOrgNo = companyOrgNo,
            address = address,
            zipCode = zipCode,
            city = city,
            attn = attn,
            email = email
        )
    }

    // Validation logic
    private fun buildValidationErrors(
        state: OstSenderState
    ): Map<AddressField, SpecialCaseBase> {
        val errors = state.senderList.mapNotNull { field ->
            when (field) {
                AddressField.Email -> {
                    val value = state.fieldValues.fieldValuesMap[field].orEmpty()
                    // An email that matches the email address pattern is not flagged; any other value,
                    // including empty, is flagged.
                    value.takeUnless { Patterns.EMAIL_ADDRESS.matcher(it).matches() }?.let {
                        Pair(field, SpecialCaseBase.SkipSpecialCase)
                    }
                }
                // Skipped here because zipError below checks zipCodeState rather than the map.
                AddressField.ZipCode -> null
                else -> {
                    // Flagged only when the field is missing from senderSet and its value is null
                    // or empty: CompanyName outside senderSet with "" gives RequireSpecialCase,
                    // while a field inside senderSet is never flagged here.
                    if (!state.senderSet.contains(field) &&
                        state.fieldValues.fieldValuesMap[field].isNullOrEmpty()
                    ) {
                        Pair(field, SpecialCaseBase.RequireSpecialCase)
                    } else null
                }
            }
        }

        // City is always checked, even when senderList has no City entry.
        val cityError = getAutomaticCity(state.fieldValues.zipCodeState).isNullOrEmpty().let {
            if (it) Pair(AddressField.City, SpecialCaseBase.RequireSpecialCase) else null
        }

        val zipError = state.fieldValues.zipCodeState.zipCode.isEmpty().let {
            if (it) Pair(AddressField.ZipCode, SpecialCaseBase.RequireSpecialCase) else null
        }

        // toMap keeps the last pair per key, so if senderList held City, a non-null cityError
        // replaces the loop's entry for it.
        return (errors + listOfNotNull(cityError) + listOfNotNull(zipError)).toMap()
    }
}
