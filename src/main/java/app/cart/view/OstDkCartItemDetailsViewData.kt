/*
 * Everything one details screen renders. Services default to empty, and parties and customs data
 * default to null.
 */
package app.cart.view

import app.order.details.OstSeItemDetailsData

data class OstDkCartItemDetailsViewData(
    val generalProductInfo: GeneralProductInfo,
    val total: LocationType,
    val additionalServices: List<AdditionalService> = emptyList(),
    val recipient: OrderInfoAddress? = null,
    val sender: OrderInfoAddress? = null,
    val customsDeclaration: OstSeItemDetailsData.CustomsDeclaration2? = null,
)
