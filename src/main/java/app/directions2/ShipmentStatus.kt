/*
 * Lists shipment states, each with a numeric id and a rank.
 */
package app.directions2

enum class ShipmentStatus(val id: Long, val rank: Int) {
    INFORMED(0, 0),
    ON_ITS_WAY(1, 1),
    DELIVERED(2, 2),
    ;

    companion object {
        /**
         * Scans the values linearly and returns null for an id that matches none of them.
         */
        fun fromId(id2: Long): ShipmentStatus? {
            for (shipmentStatus in values()) {
                if (shipmentStatus.id == id2) {
                    return shipmentStatus
                }
            }
            return null
        }
    }
}
