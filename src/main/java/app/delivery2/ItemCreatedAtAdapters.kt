package app.delivery2

import com.squareup.sqldelight.ColumnAdapter as a_2
import org.threeten.bp.Instant as d_2
import com.zendeno.data.ItemId

/**
 * Holds only converters for the itemId and createdAt columns, with no row data of its own.
 */
public class ItemCreatedAtAdapters(
  public val itemIdAdapter: a_2<ItemId, String>,
  public val createdAtAdapter: a_2<d_2, String>,
)
