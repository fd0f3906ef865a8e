/*
 * Builds newline-separated display text from an address. formatAddress uses a c/o name line only
 * for private addresses outside the Nordic countries, and otherwise uses a non-blank attention
 * line. formatContactLines keeps only the non-blank company, name and org-number values.
 */
package app.formatting

import android.content.Context
import app.region.NordicCountries
import com.zendeno.ost.data.OstAddress
import app.resources2.StringIds

fun OstAddress.formatAddress(context: Context): String {
    val outsideNordic = NordicCountries.isOutsideNordic(countryCode)
    val nameLine = if (outsideNordic && !co.isNullOrBlank() && isPrivate) {
        context.getString(StringIds.ost_cart_item_details_co, co)
    } else {
        attn?.takeUnless { it.isBlank() }?.let { a ->
            context.getString(StringIds.ost_cart_item_details_attn, a)
        }
    }
    val lines = listOfNotNull(
        nameLine,
        address.takeUnless { it.isNullOrBlank() },
        co.takeUnless { it.isNullOrBlank() }.takeIf { outsideNordic && !isPrivate },
        "$zipCode $city",
        email.takeUnless { it.isNullOrBlank() },
        phone.takeUnless { it.isNullOrBlank() }
    )
    return lines.joinToString(separator = "\n")
}

fun OstAddress.formatContactLines(): String {
    return listOfNotNull(
        companyName.takeUnless { it.isNullOrBlank() },
        fullName.takeUnless { it.isNullOrBlank() },
        companyOrgNo.takeUnless { it.isNullOrBlank() }
    ).joinToString("\n")
}
