/*
 * Builds a query that lists each shipment whose data row is not archived, joining Shipment with
 * ShipmentData. createQuery reads each result row and decodes the id and direction through the
 * database's adapters. It then passes the four values to a caller-supplied mapper. defaultQuery
 * uses the private mapper, which produces SelectActiveTrackingPushData.
 */
package app.data.queries

import app.di.Direction
import app.pickup3.SelectActiveTrackingPushData
import app.pickup3.TrackingPushQueries
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import kotlin.Function4

internal class TrackingPushQuery(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), TrackingPushQueries {
  /**
   * Shared by every Query built here; copyOnWriteList lets it be iterated while entries are added
   * or removed.
   */
  val listeners: MutableList<Query<*>> = copyOnWriteList()

  override fun defaultQuery(): Query<SelectActiveTrackingPushData> = createQuery(TrackingPushMapper)

  /**
   * Cursor indices follow the SELECT order; a NULL in the first three columns fails the non-null
   * assertions, while customName may be null.
   */
  fun <T : Any> createQuery(
    mapper: Function4<String, ShipmentId, Direction, String?, T>,
  ): Query<T> = Query(
    -1677317229,
    listeners,
    driver,
    "Tracking.sq",
    "selectActiveTrackingPushData",
    """
      |SELECT shipmentData.searchString, shipment.shipmentId, shipmentData.direction, shipmentData.customName
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentData AS shipmentData ON shipment.shipmentId = shipmentData.shipmentId
      |WHERE shipmentData.isArchived = 0
    """.trimMargin()
  ) { cursor ->
    mapper(
      cursor.getString(0)!!,
      database.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)
    )
  }

  private object TrackingPushMapper :
      Function4<String, ShipmentId, Direction, String?, SelectActiveTrackingPushData> {
    /**
     * Delegates to create, so both entry points build identical objects.
     */
    override fun invoke(
      searchString: String,
      shipmentId: ShipmentId,
      direction: Direction,
      customName: String?,
      ) = create(
      searchString,
      shipmentId,
      direction,
      customName,
    )

    fun create(
      searchString: String,
      shipmentId: ShipmentId,
      direction: Direction,
      customName: String?,
      ) = SelectActiveTrackingPushData(searchString, shipmentId, direction, customName)
  }
}
