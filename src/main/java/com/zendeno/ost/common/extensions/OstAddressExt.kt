package com.zendeno.ost.common.extensions

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ost.common.utils.OstAddressValidator
import com.zendeno.ost.data.OstAddress

/**
 * Format an address for displaying in a UI, where the lines are separated by line breaks and null, blank, or hidden fields
 * are omitted.
 *
 * The address name is returned separately, since it should be displayed on its own.
 */
fun OstAddress.formatAddress(context: Context): String {
    // The c/o line is only used when the validator accepts the country code and co has text;
    // otherwise it never appears, not even as the lead line.
    val hasCo = OstAddressValidator.isNotZendeNoHost(countryCode) && !co.isNullOrBlank()

    return listOfNotNull(
        when {
            // For private addresses c/o takes the lead line, so attn is dropped even when it is
            // set.
            hasCo && isPrivate -> context.getString(R.string.ost_cart_item_details_co, co!!)
            !attn.isNullOrBlank() -> context.getString(R.string.ost_cart_item_details_attn, attn!!)
            else -> null
        },
        address.takeIf { !it.isNullOrBlank() },
        co.takeIf { hasCo && !isPrivate },
        "$zipCode $city",
        email.takeIf { !it.isNullOrBlank() },
        phone.takeIf { !it.isNullOrBlank() },
    ).joinToString(separator = "\n")
}

/** Format an address name for displaying in a UI, where the lines are separated by line breaks and null or blank fields are omitted. */
fun OstAddress.formatName(): String = listOfNotNull(
    companyName.takeIf { !it.isNullOrBlank() },
    fullName.takeIf { !it.isNullOrBlank() },
    companyOrgNo.takeIf { !it.isNullOrBlank() },
).joinToString(separator = "\n")
