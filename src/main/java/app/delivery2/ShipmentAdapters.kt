/*
 * Groups seven column adapters that map shipment values to string columns: two IDs, four
 * timestamps and an identification level. Each timestamp column takes its own adapter parameter,
 * so callers may pass one shared instance or distinct ones.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel

class ShipmentAdapters(
  val itemIdAdapter: ColumnAdapter<ItemId, String>,
  val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
  val returnDateAdapter: ColumnAdapter<Timestamp, String>,
  val estimatedTimeOfArrivalAdapter: ColumnAdapter<Timestamp, String>,
  val bookedDeliveryDateFromAdapter: ColumnAdapter<Timestamp, String>,
  val bookedDeliveryDateToAdapter: ColumnAdapter<Timestamp, String>,
  val identificationLevelAdapter: ColumnAdapter<IdentificationLevel, String>,
)
