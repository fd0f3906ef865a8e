/*
 * Packs the sender field values and the initial zip code state into an OstEditSenderFieldValues,
 * as a suspend function value.
 */
package com.zendeno.ost.address.sender

import com.zendeno.ost.zipcode.ZipCodeFieldViewState

internal class EditFieldValuesBuilder : suspend (Map<SenderField, String>, ZipCodeFieldViewState) -> OstEditSenderFieldValues {
    override suspend operator fun invoke(
        countries: Map<SenderField, String>,
        initialZipCode: ZipCodeFieldViewState,
    ) = OstEditSenderFieldValues(countries, initialZipCode)
}
