/*
 * Groups the adapters that store an item ID and a timestamp as string columns.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp

class ItemTimeStampAdapters(
  val itemIdAdapter: ColumnAdapter<ItemId, String>,
  val timeStampAdapter: ColumnAdapter<Timestamp, String>,
)
