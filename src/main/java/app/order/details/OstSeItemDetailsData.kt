/*
 * Bundles one item's totals and product with optional sender, recipient and customs data, plus a
 * flag for whether editing is allowed.
 */
package app.order.details

data class OstSeItemDetailsData(
    val itemId : String,
    val totalSection: OstSeItemDetailsTotalSection,
    val product: OstSeItemDetailsProduct,
    val sender: OrderInfoAddress?,
    val recipient: OrderInfoAddress?,
    val customsDeclaration : CustomsDeclaration?,
    val allowEdit: Boolean
) {
    data class CustomsDeclaration(val itemDescriptions: List<Any>)
}
