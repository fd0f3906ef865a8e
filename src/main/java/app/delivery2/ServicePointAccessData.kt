/*
 * Pairs an ItemId with an optional access key and an AccessMethod, and declares the adapters
 * needed for its two typed columns.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

public data class ServicePointAccessData(
  public val itemId: ItemId,
  public val accessKey: String?,
  public val accessMethod: AccessMethod,
) {
  public override fun toString(): String = """
  |ServicePointAccessData [
  |  itemId: $itemId
  |  accessKey: $accessKey
  |  accessMethod: $accessMethod
  |]
  """.trimMargin()

  /**
   * The out and star projections let callers supply an adapter for any subtype, whatever its
   * stored type.
   */
  public class ServicePointAccessDataAdapter(
    public val itemIdAdapter: ColumnAdapter<out ItemId, *>,
    public val accessMethodAdapter: ColumnAdapter<out AccessMethod, *>,
  )
}
