/*
 * Outcome of a destination-country change: a data-free Success, or NoMatch carrying the country, a
 * title string resource and a message.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.annotation.StringRes
import com.zendeno.ost.data.OstCountry

sealed class ChangeDestinationCountryData {
    data class NoMatch(val country: OstCountry, @StringRes val titleRes: Int, val message: String) : ChangeDestinationCountryData()
    object Success : ChangeDestinationCountryData()
}
