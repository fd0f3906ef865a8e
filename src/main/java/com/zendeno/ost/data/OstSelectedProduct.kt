package com.zendeno.ost.data

import android.os.Parcelable
import app.checkout.FullPrice

/**
 * T is not used by any member; product is typed as the plain OstProduct.
 */
public sealed interface OstSelectedProduct<T : OstProduct> : Parcelable {
    public val product: OstProduct
    public val selectedServices: Set<OstSeAdditionalService>
    public val includedServices: Set<OstSeAdditionalService>
    public val optionalServices: Set<OstSeAdditionalService>
    public val quantity: Int
    public val priceBreakdown: FullPrice
}
