/*
 * Converts remote product API objects into data-layer types and sums VAT-inclusive prices of an
 * additional service and its base product.
 */
package com.zendeno.ost.api.products

import com.zendeno.ost.data.Group
import com.zendeno.ost.data.OstDkDimensions
import api.products.RemoteDimensions

internal fun RemoteDkAdditionalService.totalPriceWithVat(baseProduct: RemoteBaseProduct): Int {
    // Base price takes this service's vat when baseProductId is set, otherwise the base product's
    // vat.
    val baseProductPrice = baseProduct.price.addVat(
        if (baseProductId != null) vat else baseProduct.vat,
    )
    val additionalServicePrice = price.addVat(vat)
    return baseProductPrice + additionalServicePrice
}

/**
 * vat is in 1/10,000 units: price 1000, vat 2500 gives (10,000,000 + 2,500,000) / 10,000 = 1250;
 * division truncates.
 */
private fun Int.addVat(vat: Int) = (this * 10_000 + vat * this) / 10_000

internal fun RemoteDimensions.RemoteDimensionValue.formatted(): String = "$max $unit"

internal fun RemoteDimensions.toOstDkDimensions(): OstDkDimensions =
    OstDkDimensions(
        type = dimensionType,
        length = length?.toDimensionValue(),
        width = width?.toDimensionValue(),
        height = height?.toDimensionValue(),
    )

private fun RemoteDimensions.RemoteDimensionValue.toDimensionValue() =
    OstDkDimensions.DimensionValue(
        unit = unit,
        max = max,
        min = min,
    )

internal fun RemoteGroup.toExternalGroup() =
    Group(
        type = type,
        name = name,
        productName = productName,
    )
