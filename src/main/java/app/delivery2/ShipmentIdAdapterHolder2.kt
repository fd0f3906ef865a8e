/*
 * Shares one adapter that stores a ShipmentId as its id string and rebuilds it by wrapping the
 * stored string, following the same pattern as ItemIdAdapterHolder.
 */
package app.delivery2

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter

object ShipmentIdAdapterHolder2 {
	private val shipmentIdAdapter: ColumnAdapter<ShipmentId, String> = object : ColumnAdapter<ShipmentId, String> {
		override fun decode(databaseValue: String): ShipmentId {
			return ShipmentId(databaseValue)
		}

		override fun encode(value: ShipmentId): String {
			return value.id
		}
	}

	fun getShipmentIdAdapter(): ColumnAdapter<ShipmentId, String> {
		return shipmentIdAdapter
	}
}
