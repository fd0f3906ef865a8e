/*
 * Intersects the hand-in places of several products, checking only mailbox, pakkeboks and service
 * point.
 */
package com.zendeno.ost.orders.orderdk

import androidx.annotation.VisibleForTesting
import com.zendeno.ost.data.Capabilities

// A place type is included only when every product can be handed in there.
@VisibleForTesting
fun getPlaceCapabilitiesForCapabilitiesOfProducts(
    capabilitiesOfProducts: List<List<Capabilities.PlaceCapability>>,
): Set<Capabilities.PlaceCapability> {
    // This check is needed because all() is true on an empty list, which would otherwise return
    // all three places.
    return if (capabilitiesOfProducts.isEmpty()) {
        emptySet()
    } else {
        // Example: [[MAILBOX, SERVICEPOINT], [SERVICEPOINT]] gives {SERVICEPOINT}, and any other
        // place type is never added.
        buildSet {
            if (capabilitiesOfProducts.all { placesForEveryProduct -> placesForEveryProduct.contains(Capabilities.PlaceCapability.MAILBOX) }) {
                add(Capabilities.PlaceCapability.MAILBOX)
            }
            if (capabilitiesOfProducts.all { placesForEveryProduct -> placesForEveryProduct.contains(Capabilities.PlaceCapability.PAKKEBOKS) }) {
                add(Capabilities.PlaceCapability.PAKKEBOKS)
            }
            if (capabilitiesOfProducts.all { placesForEveryProduct -> placesForEveryProduct.contains(Capabilities.PlaceCapability.SERVICEPOINT) }) {
                add(Capabilities.PlaceCapability.SERVICEPOINT)
            }
        }
    }
}
