/*
 * Reads and writes rows of the ItemEvent table through the SqlDriver, converting ItemId,
 * ShipmentId and event-time values with the adapters held by database.itemEventAdapter. Each write
 * runs one SQL statement and then calls notifyQueries with the same identifier. That call passes a
 * combined list of listeners from this class and many other query classes on database, so live
 * queries registered on any of them re-run. Reads go through SelectEventsQuery, which registers on
 * itemIdQueryListeners and re-executes its SELECT whenever it is run, handing each cursor row to a
 * caller-supplied mapper. Inside a transaction, TransacterImpl defers these notifications until
 * the transaction completes.
 */
package app.data.queries

import ab0.d_2
import app.delivery2.ItemEvent
import app.delivery2.ShipmentBookingView
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Implements ShipmentBookingView, so callers that depend on that interface reach these statements.
 * The database parameter supplies both the column adapters and the other query classes whose
 * listener lists each write notifies.
 */
class ItemEventQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ShipmentBookingView {

  /**
   * Every SelectEventsQuery built here registers on this list, and all four writes in this class
   * put it first in their notify list. copyOnWriteList lets listeners be added or removed while a
   * notification is iterating over them.
   */
  internal val itemIdQueryListeners: MutableList<Query<*>> = copyOnWriteList()
  /**
   * Queries in this class only register on itemIdQueryListeners, and the writes here do not notify
   * shipmentIdQueryListeners.
   */
  internal val shipmentIdQueryListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Deletes every event of the shipment whose searchString matches. When no Shipment row matches,
   * the subquery yields NULL, the equality is never true, and nothing is deleted.
   */
  override fun deleteBySearchString(searchString: String) {
    driver.execute(
      identifier = 2079550207,
      sql = """
      |DELETE FROM ItemEvent
      |WHERE shipmentId = (SELECT shipmentId FROM Shipment WHERE searchString = ?)
      """.trimMargin(),
      parameters = 1
    ) {
      bindString(1, searchString)
    }
    // The lists are joined with +, which builds a new list on each call. The identifier lets
    // TransacterImpl collect this statement's listeners only once per transaction, however many
    // times the statement runs in it.
    notifyQueries(2079550207) {
      itemIdQueryListeners +
          database.shipmentQueries.queryListeners +
          database.customsQueries.queryListeners +
          database.parcelQueries.queryListeners +
          database.configQueries.queryListeners +
          database.clientQueries.queryListeners +
          database.customsQueries.secondaryQueryListeners +
          database.driverQueries.queryListeners +
          database.imageQueries.queryListeners +
          database.deliveryQueries.queryListeners +
          database.obletiaQueries.queryListeners +
          database.driverQueries.secondaryQueryListeners +
          database.bffQueries.queryListeners +
          database.deliveryQueries.secondaryQueryListeners +
          database.driverQueries.tertiaryQueryListeners +
          database.imageQueries.secondaryQueryListeners +
          database.jalleVanQueries.queryListeners +
          database.shipmentQueries.secondaryQueryListeners +
          database.imageQueries.tertiaryQueryListeners
    }
  }

  /**
   * Matches on the encoded ShipmentId string, so it finds rows only if insertEvent stored them
   * through the same shipmentIdAdapter.
   */
  override fun deleteByShipmentId(shipmentId: ShipmentId) {
    driver.execute(
      identifier = 1224244675,
      sql = """
      |DELETE FROM ItemEvent
      |WHERE shipmentId = ?
      """.trimMargin(),
      parameters = 1
    ) {
      bindString(1, database.itemEventAdapter.shipmentIdAdapter.encode(shipmentId))
    }
    notifyQueries(1224244675) {
      itemIdQueryListeners +
          database.shipmentQueries.queryListeners +
          database.customsQueries.queryListeners +
          database.parcelQueries.queryListeners +
          database.configQueries.queryListeners +
          database.clientQueries.queryListeners +
          database.customsQueries.secondaryQueryListeners +
          database.driverQueries.queryListeners +
          database.imageQueries.queryListeners +
          database.deliveryQueries.queryListeners +
          database.obletiaQueries.queryListeners +
          database.driverQueries.secondaryQueryListeners +
          database.bffQueries.queryListeners +
          database.deliveryQueries.secondaryQueryListeners +
          database.driverQueries.tertiaryQueryListeners +
          database.imageQueries.secondaryQueryListeners +
          database.jalleVanQueries.queryListeners +
          database.shipmentQueries.secondaryQueryListeners +
          database.imageQueries.tertiaryQueryListeners
    }
  }

  /**
   * Builds full ItemEvent objects by giving the generic overload a mapper that forwards its twelve
   * column values to the constructor in the same order.
   */
  override fun selectEventsForItemId(itemId: ItemId): Query<ItemEvent> = selectEventsForItemId(itemId) { _id,
      itemId_,
      shipmentId,
      eventTime,
      eventCode,
      status,
      eventDescription,
      locationName,
      locationId,
      locationCity,
      locationCountryCode,
      locationType ->
    ItemEvent(
      _id,
      itemId_,
      shipmentId,
      eventTime,
      eventCode,
      status,
      eventDescription,
      locationName,
      locationId,
      locationCity,
      locationCountryCode,
      locationType
    )
  }

  /**
   * Clears the whole table with no bound parameters, then notifies the same listener set as the
   * other writes.
   */
  override fun deleteAll() {
    driver.execute(
      identifier = -1486996726,
      sql = "DELETE FROM ItemEvent",
      parameters = 0
    )
    notifyQueries(-1486996726) {
      itemIdQueryListeners +
          database.shipmentQueries.queryListeners +
          database.customsQueries.queryListeners +
          database.parcelQueries.queryListeners +
          database.configQueries.queryListeners +
          database.clientQueries.queryListeners +
          database.customsQueries.secondaryQueryListeners +
          database.driverQueries.queryListeners +
          database.imageQueries.queryListeners +
          database.deliveryQueries.queryListeners +
          database.obletiaQueries.queryListeners +
          database.driverQueries.secondaryQueryListeners +
          database.bffQueries.queryListeners +
          database.deliveryQueries.secondaryQueryListeners +
          database.driverQueries.tertiaryQueryListeners +
          database.imageQueries.secondaryQueryListeners +
          database.jalleVanQueries.queryListeners +
          database.shipmentQueries.secondaryQueryListeners +
          database.imageQueries.tertiaryQueryListeners
    }
  }

  override fun insertEvent(
    itemId: ItemId,
    shipmentId: ShipmentId,
    eventTime: d_2,
    eventCode: String,
    status: String?,
    eventDescription: String?,
    locationName: String?,
    locationId: String?,
    locationCity: String?,
    locationCountryCode: String?,
    locationType: String?,
  ) {
    // The eleven placeholders map one-to-one to the eleven listed columns. _id is not supplied
    // here, yet the read path requires it to be non-null.
    driver.execute(
      identifier = -2052048523,
      sql = """
      |INSERT INTO ItemEvent(
      |    itemId,
      |    shipmentId,
      |    eventTime,
      |    eventCode,
      |    status,
      |    eventDescription,
      |    locationName,
      |    locationId,
      |    locationCity,
      |    locationCountryCode,
      |    locationType
      |)
      |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(),
      parameters = 11
    ) {
      bindString(1, database.itemEventAdapter.itemIdAdapter.encode(itemId))
      bindString(2, database.itemEventAdapter.shipmentIdAdapter.encode(shipmentId))
      // eventTime is stored as a Long through eventTimeAdapter, and the mapper turns column 3 back
      // into the same type with that adapter's decode.
      bindLong(3, database.itemEventAdapter.eventTimeAdapter.encode(eventTime))
      bindString(4, eventCode)
      // The nullable fields pass straight to bindString, so a null argument is stored as SQL NULL
      // and reads back as null in columns 5 to 11.
      bindString(5, status)
      bindString(6, eventDescription)
      bindString(7, locationName)
      bindString(8, locationId)
      bindString(9, locationCity)
      bindString(10, locationCountryCode)
      bindString(11, locationType)
    }
    notifyQueries(-2052048523) {
      itemIdQueryListeners +
          database.shipmentQueries.queryListeners +
          database.customsQueries.queryListeners +
          database.parcelQueries.queryListeners +
          database.configQueries.queryListeners +
          database.clientQueries.queryListeners +
          database.customsQueries.secondaryQueryListeners +
          database.driverQueries.queryListeners +
          database.imageQueries.queryListeners +
          database.deliveryQueries.queryListeners +
          database.obletiaQueries.queryListeners +
          database.driverQueries.secondaryQueryListeners +
          database.bffQueries.queryListeners +
          database.deliveryQueries.secondaryQueryListeners +
          database.driverQueries.tertiaryQueryListeners +
          database.imageQueries.secondaryQueryListeners +
          database.jalleVanQueries.queryListeners +
          database.shipmentQueries.secondaryQueryListeners +
          database.imageQueries.tertiaryQueryListeners
    }
  }

  /**
   * Positions 0 to 11 rely on SELECT * returning the table's columns in declaration order. Columns
   * 0 to 4 are asserted with !!, so a NULL in any of them throws when the row is mapped rather
   * than when the query runs.
   */
  fun <T : Any> selectEventsForItemId(itemId: ItemId, mapper: (
    id: Long,
    itemId: ItemId,
    shipmentId: ShipmentId,
    eventTime: d_2,
    eventCode: String,
    status: String?,
    eventDescription: String?,
    locationName: String?,
    locationId: String?,
    locationCity: String?,
    locationCountryCode: String?,
    locationType: String?,
  ) -> T): Query<T> = SelectEventsQuery(itemId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      database.itemEventAdapter.itemIdAdapter.decode(cursor.getString(1)!!),
      database.itemEventAdapter.shipmentIdAdapter.decode(cursor.getString(2)!!),
      database.itemEventAdapter.eventTimeAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)
    )
  }

  /**
   * The query registers on itemIdQueryListeners, so it re-runs only when that list is notified.
   * The writes in this class notify that list along with the others.
   */
  private inner class SelectEventsQuery<out T : Any>(
    val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(itemIdQueryListeners, mapper) {
    /**
     * execute runs again every time the query is run, so it binds the itemId from construction each
     * time.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -2052061930,
      sql = """
      |SELECT *
      |FROM ItemEvent
      |WHERE itemId = ?
      """.trimMargin(),
      parameters = 1
    ) {
      bindString(1, database.itemEventAdapter.itemIdAdapter.encode(itemId))
    }

    override fun toString(): String = "ItemEvent.sq:selectEventsForItemId"
  }
}
