/*
 * Data row for one shipment, holding the user's custom names, archive state, date added and
 * Direction, plus a nested class that carries the column adapters for its non-primitive columns.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import app.di.Direction
import com.zendeno.data.ShipmentId
import org.threeten.bp.Instant as Timestamp

public data class ShipmentData(

  public val shipmentId: ShipmentId,

  public val searchString: String,

  public val customName: String?,

  public val customSenderName: String?,

  public val customRecipientName: String?,

  public val dateAdded: Timestamp,

  public val dateArchived: Timestamp?,

  public val isArchived: Boolean,

  public val hasBeenAutoArchived: Boolean,

  public val direction: Direction,
  ) {
  /**
   * Each field is printed on its own line inside brackets, and trimMargin strips everything up to
   * each leading pipe.
   */
  public override fun toString(): String = """
  |ShipmentData [
  |  shipmentId: $shipmentId
  |  searchString: $searchString
  |  customName: $customName
  |  customSenderName: $customSenderName
  |  customRecipientName: $customRecipientName
  |  dateAdded: $dateAdded
  |  dateArchived: $dateArchived
  |  isArchived: $isArchived
  |  hasBeenAutoArchived: $hasBeenAutoArchived
  |  direction: $direction
  |]
  """.trimMargin()

  /**
   * dateArchivedAdapter maps to Long? because dateArchived may be absent, while the other three
   * adapters map non-null columns.
   */
  public class ShipmentDataAdapters(
    public val shipmentIdAdapter: ColumnAdapter<ShipmentId, String>,
    public val dateAddedAdapter: ColumnAdapter<Timestamp, Long>,
    public val dateArchivedAdapter: ColumnAdapter<Timestamp, Long?>,
    public val directionAdapter: ColumnAdapter<Direction, Long>,
  )
}
