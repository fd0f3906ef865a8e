/*
 * Row pairing an ItemId with a challenge string and its response; the nested ItemIdAdapterHolder
 * carries the adapter for the itemId column.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import com.zendeno.data.ItemId

public data class SydaTixChallenges(
  public val itemId: ItemId,
  public val challenge: String,
  public val response: String,
) {
  public class ItemIdAdapterHolder(
    public val itemIdAdapter: ColumnAdapter<*, *>,
  )
}
