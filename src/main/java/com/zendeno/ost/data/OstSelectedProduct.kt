/*
 * Parcelable contract for a chosen product with its optional paid addons, quantity and full price.
 */
package com.zendeno.ost.data

import android.os.Parcelable

public sealed interface OstSelectedProduct<T : OstProduct> : Parcelable {
    public val product: OstProduct
    public val optionalServices: Set<OstChargeableAddon>
    public val quantity: Int
    public val priceBreakdown: FullPrice
}
