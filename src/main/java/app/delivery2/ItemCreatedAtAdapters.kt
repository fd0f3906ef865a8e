/*
 * Groups the two column adapters that convert item ids and creation instants to and from stored
 * strings.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant
import com.zendeno.data.ItemId

public class ItemCreatedAtAdapters(
  public val itemIdAdapter: ColumnAdapter<ItemId, String>,
  public val createdAtAdapter: ColumnAdapter<Instant, String>,
)
