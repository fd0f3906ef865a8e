/*
 * Records an AuthorizationState for an item together with an Instant, aliased as Timestamp, named
 * instructionGenerationTime.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant as Timestamp

public data class SydaTixKeyStatus(
  public val itemId: ItemId,
  public val status: AuthorizationState,
  public val instructionGenerationTime: Timestamp,
) {
  public override fun toString(): String = """
  |SydaTixKeyStatus [
  |  itemId: $itemId
  |  status: $status
  |  instructionGenerationTime: $instructionGenerationTime
  |]
  """.trimMargin()

  /**
   * Supplies one ColumnAdapter for each non-primitive column: itemId, status and
   * instructionGenerationTime. The star projections leave their stored types open.
   */
  public class SydaTixKeyStatusAdapter(
    public val itemIdAdapter: ColumnAdapter<out ItemId, *>,
    public val statusAdapter: ColumnAdapter<out AuthorizationState, *>,
    public val instructionGenerationTimeAdapter: ColumnAdapter<out Timestamp, *>,
  )
}
