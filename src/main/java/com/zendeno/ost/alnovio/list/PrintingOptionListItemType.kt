/*
 * Models the rows of a printing-option list as a closed set: heading text, product rows and
 * printing-option rows.
 */
package com.zendeno.ost.alnovio.list

import androidx.annotation.StringRes
import com.zendeno.ost.alnovio.PrintingOptionType

internal sealed class PrintingOptionListItemType {
    data class HeadingItem(
        @StringRes val titleRes: Int
    ) : PrintingOptionListItemType()

    /**
     * Both row kinds carry their own showDivider flag.
     */
    data class ProductItem(
        val item: OstSeAlnoVioProduct,
        val showDivider: Boolean
    ) : PrintingOptionListItemType()

    data class PrintingOptionItem(
        val type: PrintingOptionType,
        val showDivider: Boolean
    ) : PrintingOptionListItemType()
}
