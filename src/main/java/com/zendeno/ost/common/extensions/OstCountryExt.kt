/*
 * Builds a destination-country list item from a country, marking it selected when its code equals
 * the given code.
 */
package com.zendeno.ost.common.extensions

import com.zendeno.ost.common.compose.SelectDestinationCountryListItem
import com.zendeno.ost.data.OstCountry

fun OstCountry.toSelectDestinationCountryListItem(
    selectedCountryCode: String?,
) = SelectDestinationCountryListItem(
    countryCode = countryCode,
    countryName = name,
    iconRes = flagIcon,
    selected = selectedCountryCode == countryCode,
)
