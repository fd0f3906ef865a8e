/*
 * A closed set of list-row kinds: headings by string resource id, and product and print-method
 * rows, each with an optional divider.
 */
package app.gates

import alnovio.PrintMethod

private sealed class OstAlnoVioListItem {
    data class HeadingItem(val titleRes: Int) : OstAlnoVioListItem()
    data class ProductItem(val item: OstSeAlnoVioProduct, val showDivider: Boolean) :
        OstAlnoVioListItem()

    data class PrintingOptionItem(val type: PrintMethod, val showDivider: Boolean) :
        OstAlnoVioListItem()
}
