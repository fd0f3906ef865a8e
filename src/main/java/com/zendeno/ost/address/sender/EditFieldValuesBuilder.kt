package com.zendeno.ost.address.sender

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

/**
 * Wraps the country map and initial zip code state into the sender's editable field values.
 */
class EditFieldValuesBuilder {
    suspend operator fun invoke(
        countries: Map<String, String>,
        initialZipCode: ZipCodeFieldViewState,
    ) = OstEditSenderFieldValues(countries, initialZipCode)
}
