/*
 * Converts postal code lookup responses into display rows. Postal code entries show their country,
 * and address entries show their street and house number range.
 */
@file:JvmName("FindPostalCodeDataKt")

package com.zendeno.profile.findpostalcode

import android.content.Context
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.network.postalcode.PostalCodeResponse

fun PostalCodeResponse.PostalCode.toPostalCodeData(context: Context) = FindPostalCodeData(
    header = "$postalCode $postalCity",
    subtitle = ZendeNoCountry.fromCountryCode(countryCode)?.let { context.getString(it.localizedName) } ?: "",
    postalCode = postalCode
)

fun PostalCodeResponse.Address.toPostalCodeData() = FindPostalCodeData(
    header = "${postalCode.postalCode} ${postalCode.postalCity}",
    subtitle = when {
        // For example, street Main Street with numberFrom 4 and numberTo 12 gives Main Street 4 -
        // 12. With only numberTo 12 it gives Main Street 12.
        numberFrom.isNullOrEmpty() && numberTo.isNullOrEmpty() -> street
        numberFrom.isNullOrEmpty() -> "$street $numberTo"
        numberTo.isNullOrEmpty() -> "$street $numberFrom"
        else -> "$street $numberFrom - $numberTo"
    },
    postalCode = postalCode.postalCode
)
