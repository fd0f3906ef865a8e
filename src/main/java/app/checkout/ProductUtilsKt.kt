package app.checkout

import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.ProductPrice

val OstProduct.isCustomsLabel get() = documentsType != null && documentsType == "customsLabel"
val PickupPointInfo.isInternationalReturn get() = city == "InternationalReturn"
/**
 * Example: price 1000 with vat 2500 gives 1000 * 12500 / 10000 = 1250.
 */
val ProductPrice.priceWithVat get() = price.applyVatRate(vat)
/**
 * Integer division truncates, so the VAT amount rounds down for positive prices.
 */
val ProductPrice.vatAmount get() = priceWithVat - price

// The VAT rate is given in hundredths of a percent
fun Int.applyVatRate(vat: Int) = this * (10_000 + vat) / 10_000
