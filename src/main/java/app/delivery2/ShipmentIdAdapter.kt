package app.delivery2

import a50.a_2

/**
 * Holds the single adapter that stores a ShipmentId as a non-null string.
 */
class ShipmentIdAdapter(
    val shipmentIdAdapter: a_2<ShipmentId, String>
)
