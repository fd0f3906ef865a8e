package app.ost.summary

import app.checkout.DeliveryPoint

object DeliveryCapabilities {

    /**
     * Intersection of delivery point capabilities across all products.
     * Returns empty set when no products are provided.
     */
    internal fun commonCapabilities(capabilitiesOfProducts: List<List<DeliveryPoint>>): Set<DeliveryPoint> {
        if (capabilitiesOfProducts.isEmpty()) return emptySet()

        return buildSet {
            // Only these three points are checked, so any other DeliveryPoint value is never in
            // the result even when every product has it.
            if (capabilitiesOfProducts.all { DeliveryPoint.MAILBOX in it }) add(DeliveryPoint.MAILBOX)
            if (capabilitiesOfProducts.all { DeliveryPoint.PAKKEBOKS in it }) add(DeliveryPoint.PAKKEBOKS)
            if (capabilitiesOfProducts.all { DeliveryPoint.SERVICEPOINT in it }) add(DeliveryPoint.SERVICEPOINT)
        }
    }
}
