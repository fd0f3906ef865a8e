/*
 * Adapts the fragment's scroll-to-shipment action to a ShipmentId callback and forwards the id
 * unchanged.
 */
package com.zendeno.tracking.list

import com.zendeno.data.ShipmentId

internal class TrackingListFragmentScrollToShipment(
        private val fragment: TrackingListFragment
) : Function1<ShipmentId, Unit> {
    override fun invoke(id: ShipmentId) {
        fragment.scrollToShipment(id)
    }
}
