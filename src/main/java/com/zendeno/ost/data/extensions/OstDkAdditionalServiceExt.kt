/*
 * Turns a DK package addon into display text. An addon with service id "Oversize" counts as extra
 * length, and one with id "Pickup" gets fixed pickup strings. Any other addon falls back to its
 * own name. isExtraLength is the shared test used by all three formatters and by the DK dimension
 * lookup.
 */
package com.zendeno.ost.data.extensions

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.ost.data.OstPackage

public fun OstPackage.Addon.isExtraLength(): Boolean {
    return additionalServiceId == "Oversize"
}

public fun OstPackage.Addon.formatTitle(context: Context): String {
    return when {
        isExtraLength() -> context.getString(R.string.ost_extraLength_label)
        additionalServiceId == "Pickup" -> context.getString(R.string.ost_additionalServicePickUp_label)
        else -> name
    }
}

public fun OstPackage.Addon.formatDescription(context: Context, productMaxLength: String?): String {
    return when {
        // Both lengths are needed for this sentence. If either is null, an extra-length addon
        // falls through to its name, since it cannot also match "Pickup".
        isExtraLength() && productMaxLength != null && maxLengthWithUnit != null -> context.getString(
            R.string.ost_increaseLengthFromTo_text,
            productMaxLength,
            maxLengthWithUnit
        )
        additionalServiceId == "Pickup" -> context.getString(R.string.ost_additionalServicePickUp_text)
        else -> name
    }
}

public fun OstPackage.Addon.formatAdditionalServiceTitle(context: Context): String {
    return when {
        isExtraLength() -> context.getString(R.string.ost_extraLengthUpTo_text, maxLengthWithUnit)
        additionalServiceId == "Pickup" -> context.getString(R.string.ost_additionalServiceZendeNoPicksUpParcel_label)
        else -> name
    }
}
