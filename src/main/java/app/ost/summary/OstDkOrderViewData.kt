/*
 * Groups an order's sections for display, derives an optional nearest-service-point button from
 * item hand-in points, and exposes everything as one ordered list.
 */
package app.ost.summary

import app.checkout.DeliveryPoint

public data class OstDkOrderViewData constructor(
    public val orderId: String,
    public val receiptMessage: OrderSection.ReceiptMessage,
    public val letters: OrderSection.Letters?,
    public val letterGoodsInsideEu: OrderSection.Packages?,
    public val packages: OrderSection.Packages?,
    public val letterGoodsOutsideEu: OrderSection.Packages?,
    public val packagesOutsideEu: OrderSection.Packages?,
) {

    /**
     * Hand-in points of letters, packages and packages outside the EU, minus HOME, go per item to
     * commonCapabilities; an empty result gives no button. Must stay above sections, which reads
     * it.
     */
    public val nearestServicePointButton: OrderSection.NearestServicePointButton? =
        (
            letters?.letters.orEmpty().map { it.handInAt } +
                packages?.packages.orEmpty().map { it.handInAt } +
                packagesOutsideEu?.packages.orEmpty().map { it.handInAt }
            )
            .map { deliveryPoints -> deliveryPoints.filter { it != DeliveryPoint.HOME } }
            .let { capabilities -> DeliveryCapabilities.commonCapabilities(capabilities) }
            .ifEmpty { null }
            ?.let { OrderSection.NearestServicePointButton(it) }

    /**
     * Null entries stand for absent sections and stay in the list.
     */
    public val sections: List<OrderSection?> = listOf(
        receiptMessage,
        letters,
        letterGoodsInsideEu,
        packages,
        letterGoodsOutsideEu,
        packagesOutsideEu,
        nearestServicePointButton,
        OrderSection.Divider
    )
}
