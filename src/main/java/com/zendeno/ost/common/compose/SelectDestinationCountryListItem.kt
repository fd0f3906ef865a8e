/*
 * Immutable country row: code, name, drawable icon resource, and whether it is selected.
 */
package com.zendeno.ost.common.compose

import androidx.annotation.DrawableRes

data class SelectDestinationCountryListItem(
    val countryCode: String,
    val countryName: String,
    @DrawableRes val iconRes: Int,
    val selected: Boolean
)
