/*
 * Wraps the one column adapter that AppDatabase.newInstance takes as bffNewShipmentAdapter.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

class ShipmentIdHolder(
	val shipmentIdAdapter: ColumnAdapter<*, *>,
)
