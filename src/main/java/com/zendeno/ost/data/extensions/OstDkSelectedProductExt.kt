/*
 * Picks the dimensions for a selected DK product. A package with a selected extra-length addon
 * that has dimensions uses that addon's dimensions. Letters, and packages without such an addon,
 * use the product's own dimensions.
 */
package com.zendeno.ost.data.extensions

import com.zendeno.ost.data.OstDkDimensions
import com.zendeno.ost.data.OstDkSelectedProduct

internal fun OstDkSelectedProduct.dimensions(): OstDkDimensions {
    val extraDimensions = when (this) {
        is OstDkSelectedProduct.Letter,
        is OstDkSelectedProduct.LetterInternationalGoods -> null
        is OstDkSelectedProduct.Package -> selectedAddons.firstOrNull { it.isExtraLength() }?.dimensions
    }
    // product is typed per kind here: each DK product kind carries its own dimensions.
    return extraDimensions ?: when (this) {
        is OstDkSelectedProduct.Letter -> product.dimensions
        is OstDkSelectedProduct.LetterInternationalGoods -> product.dimensions
        is OstDkSelectedProduct.Package -> product.dimensions
    }
}
