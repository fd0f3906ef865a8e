/*
 * Finds the product in a Dk product list state that best matches a requested type and weight, and
 * turns it into a default selected product.
 */
package com.zendeno.ost.selectproduct.dk

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.repositories.closestMatch
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.selectproduct.compose.OstProductListViewModelState
import com.zendeno.ost.utils.createDefaultDkSelectedProduct

internal fun OstProductListViewModelState<OstDkProduct>.findClosestDkSelectedProduct(type: ProductType, weight: Weight): OstDkSelectedProduct? {
    // The nullable cast lets a missing match pass through as null, so the function returns null
    // then; a non-null match of another type would throw.
    val product = this.products.closestMatch(type, weight) as OstDkProduct?
    return product?.createDefaultDkSelectedProduct()
}
