/*
 * Pairs a shipment id with a direction as an immutable value. It destructures into those two
 * parts, and it compares and hashes by both of them.
 */
package repository

import com.zendeno.data.ShipmentId
import app.di.Direction

class ShipmentIdWithDirection(
    private val shipmentId: ShipmentId,
    private val direction: Direction
) {

    operator fun component1(): ShipmentId {
        return shipmentId
    }

    operator fun component2(): Direction {
        return direction
    }

    fun getDirection(): Direction {
        return direction
    }

    fun getShipmentId(): ShipmentId {
        return shipmentId
    }

    override fun toString(): String {
        return "ShipmentIdWithDirection(shipmentId=$shipmentId, direction=$direction)"
    }

    override fun hashCode(): Int {
        // Example: a shipment hash of 3 and a direction hash of 4 give 3 * 31 + 4 = 97.
        return shipmentId.hashCode() * 31 + direction.hashCode()
    }

    /**
     * Checks identity first, then type, then shipment id, and compares direction only when the ids
     * match.
     */
    override fun equals(other: Any?) = when {
        other === this -> true
        other !is ShipmentIdWithDirection -> false
        shipmentId != other.shipmentId -> false
        else -> direction == other.direction
    }
}
