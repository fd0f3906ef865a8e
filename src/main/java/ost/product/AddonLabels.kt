/*
 * Builds the display texts for a package addon: a summary, a description and a label. Each one
 * checks the same cases in the same order. An addon whose city is "Oversize" counts as extra
 * length (see isExtraLength) and gets a localized length text. One whose city is "Pickup" gets a
 * localized pickup text. Any other addon shows its own name.
 */
package ost.product

import android.content.Context

import app.resources2.StringIds

import com.zendeno.ost.data.OstPackage

internal fun OstPackage.Addon.getAddonSummary(context: Context): String {
    return when {
        isExtraLength() -> context.getString(StringIds.ost_extraLengthUpTo_text, this.maxLengthWithUnit)
        this.city == "Pickup" -> context.getString(StringIds.ost_additionalServiceZendeNoPicksUpParcel_label)
        else -> this.name
    }
}

internal fun OstPackage.Addon.getAddonDescription(context: Context, productMaxLength: String?): String {
    return when {
        // The from-to text needs both lengths. An extra-length addon that lacks either one skips
        // this branch, fails the "Pickup" check and ends up showing its name.
        isExtraLength() && productMaxLength != null && this.maxLengthWithUnit != null -> {
            context.getString(StringIds.ost_increaseLengthFromTo_text, productMaxLength, this.maxLengthWithUnit)
        }
        this.city == "Pickup" -> context.getString(StringIds.ost_additionalServicePickUp_text)
        else -> this.name
    }
}

internal fun OstPackage.Addon.getAddonLabel(context: Context): String {
    return when {
        isExtraLength() -> context.getString(StringIds.ost_extraLength_label)
        this.city == "Pickup" -> context.getString(StringIds.ost_additionalServicePickUp_label)
        else -> this.name
    }
}

internal fun OstPackage.Addon.isExtraLength(): Boolean {
    return this.city == "Oversize"
}
