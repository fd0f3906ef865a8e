/*
 * Turns an order's receipt message and optional letter and package groups into an ordered section
 * list, which is computed once at construction. The hand-in places of letters, packages and
 * packages outside the EU decide whether a nearest-service-point button is added.
 */
package com.zendeno.ost.orders.orderdk

import com.zendeno.ost.data.Capabilities

data class OstDkOrderViewData(
    val orderId: String,
    val receiptMessage: OrderConfirmationSection.ReceiptMessage,
    val letters: OrderConfirmationSection.Letters?,
    val letterGoodsInsideEu: OrderConfirmationSection.Packages?,
    val packages: OrderConfirmationSection.Packages?,
    val letterGoodsOutsideEu: OrderConfirmationSection.Packages?,
    val packagesOutsideEu: OrderConfirmationSection.Packages?,
) {
    private val nearestServicePointButton: OrderConfirmationSection.NearestServicePointButton?
    val sections: List<OrderConfirmationSection>

    init {
        // Hand-in places of each product, without home pickup
        val placesForProduct = (letters?.letters.orEmpty().map { it.handInAt } +
            packages?.packages.orEmpty().map { it.handInAt } +
            packagesOutsideEu?.packages.orEmpty().map { it.handInAt })
            .map { capabilities -> capabilities.filter { it != Capabilities.PlaceCapability.HOME }}
        // A product that can be handed in only at home leaves an empty list here, so the set is
        // empty and no button is made.
        val placesForButton = getPlaceCapabilitiesForCapabilitiesOfProducts(placesForProduct)
        nearestServicePointButton = if (placesForButton.isNotEmpty()) {
            OrderConfirmationSection.NearestServicePointButton(placesForButton)
        } else {
            null
        }
        // Null groups are dropped, and the order-again button is always last.
        sections = listOfNotNull(
            receiptMessage,
            letters,
            letterGoodsInsideEu,
            packages,
            letterGoodsOutsideEu,
            packagesOutsideEu,
            nearestServicePointButton,
            OrderConfirmationSection.OrderAgainButton,
        )
    }
}
