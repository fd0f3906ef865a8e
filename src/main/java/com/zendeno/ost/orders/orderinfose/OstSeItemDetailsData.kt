/*
 * Groups one item's totals, product, optional sender, recipient and customs data, and an edit
 * flag.
 */
package com.zendeno.ost.orders.orderinfose

data class OstSeItemDetailsData(
    val itemId: String,
    val totalSection: OstSeItemDetailsTotalSection,
    val product: OstSeItemDetailsProduct,
    val sender: OrderInfoAddress?,
    val recipient: OrderInfoAddress?,
    val customsDeclaration: CustomsDeclaration?,
    val allowEdit: Boolean
) {
    /**
     * Holds only description strings.
     */
    data class CustomsDeclaration(val itemDescriptions: List<String>)
}
