/*
 * Picks the dimensions of a selected product. A package uses the dimensions of its first
 * extra-length addon. Letters, packages without such an addon, or an addon with null dimensions
 * use the product's own dimensions.
 */
package ost.product

import com.zendeno.ost.data.OstDkDimensions
import com.zendeno.ost.data.OstDkSelectedProduct

internal fun OstDkSelectedProduct.getDimensions(): OstDkDimensions = when (this) {
    is OstDkSelectedProduct.Letter,
    is OstDkSelectedProduct.LetterInternationalGoods -> null
    is OstDkSelectedProduct.Package -> this.selectedAddons
        .firstOrNull { it.isExtraLength() }
        ?.dimensions
}
    ?: this.product.dimensions
