/*
 * Result of changing the destination country: Success, or NoMatch carrying a country code, a title
 * string resource and a message.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import androidx.annotation.StringRes

sealed class ChangeDestinationCountryData {
    object Success : ChangeDestinationCountryData()

    data class NoMatch(
        val countryCode: String,
        @StringRes val titleRes: Int,
        val message: String
    ) : ChangeDestinationCountryData()
}
