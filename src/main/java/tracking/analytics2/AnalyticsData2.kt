/*
 * Carries the analytics attributes of one shipment: its id, state, direction and optional service
 * code. Equality and hashing cover all four fields, and toString uses the label
 * TrackingListShipmentAnalyticsData.
 */
package tracking.analytics2

import com.zendeno.data.ShipmentId

/**
 * shipmentId is private and is not passed by the tracking extensions, but it still separates
 * otherwise equal instances.
 */
class AnalyticsData2(
    private val shipmentId: ShipmentId,
    val nttStatus: app.analytics2.ShipmentState,
    val direction: app.analytics2.TrackingDirection,
    val serviceCode: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsData2) return false

        if (shipmentId != other.shipmentId) return false
        if (nttStatus != other.nttStatus) return false
        if (direction != other.direction) return false
        if (serviceCode != other.serviceCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shipmentId.hashCode()
        result = 31 * result + nttStatus.hashCode()
        result = 31 * result + direction.hashCode()
        // A null serviceCode contributes 0 to the hash.
        result = 31 * result + (serviceCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TrackingListShipmentAnalyticsData(shipmentId=$shipmentId, nttStatus=$nttStatus, direction=$direction, serviceCode=$serviceCode)"
    }
}
