/*
 * Reads and writes rows of the SydaTixReservations table through a SqlDriver, converting typed
 * values with the column adapters held on database. The two reads wrap their SQL in inner Query
 * classes that register in itemIdListeners or expiryListeners, and they decode each cursor row in
 * column order before handing the nine values to a mapper. Each write binds its parameters and
 * executes its SQL. It then calls notifyQueries with one combined list that joins both local
 * listener lists with reservation and pickup listener lists owned by other query objects on
 * database. Each write passes the same identifier number to both execute and notifyQueries.
 */
package app.data.queries

import app.delivery2.HandoverStatus
import app.delivery2.ParcelActionView
import app.delivery2.ParcelSize
import app.delivery2.ShipmentDirection
import app.delivery2.SydaTixReservations
import app.time.Timestamp
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Row access for the SydaTixReservations table. Every write runs its SQL first and then calls
 * notifyQueries, so observers only re-query once the change is in the database.
 */
class SydaTixReservationQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelActionView {
  /**
   * Queries built by selectByItemId register here through SelectByItemIdQuery; the copy-on-write
   * list lets a query be added or removed while notifyQueries is iterating it.
   */
  public val itemIdListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Queries built by selectWithExpiryBefore register here through SelectByExpiryQuery, and every
   * write in this class includes this list in its notification.
   */
  public val expiryListeners: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Uses ItemIdReservationFactory so each row maps to a SydaTixReservations.
   */
  override fun selectByItemId(itemId: ItemId): Query<SydaTixReservations> = selectByItemId(itemId,
      ItemIdReservationFactory)

  /**
   * Column indices 0 to 8 assume the table declares its columns in the same order as the INSERT
   * column list, so reordering the table would shift every decode. Each !! throws
   * NullPointerException on a NULL column, so the mapper never receives null. No SQL runs until
   * the returned Query is executed.
   */
  public fun <T : Any> selectByItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    reservationTimeStamp: Timestamp,
    expiryTimeStamp: Timestamp,
    boxName: String,
    boxSize: ParcelSize,
    locationId: String,
    locationCountryCode: String,
    status: HandoverStatus,
    mode: ShipmentDirection,
  ) -> T): Query<T> = SelectByItemIdQuery(itemId) { cursor ->
    mapper(
      database.sydaTixReservationsAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      database.sydaTixReservationsAdapter.reservationTimeStampAdapter.decode(cursor.getLong(1)!!),
      database.sydaTixReservationsAdapter.expiryTimeStampAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      database.sydaTixReservationsAdapter.boxSizeAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      database.sydaTixReservationsAdapter.statusAdapter.decode(cursor.getLong(7)!!),
      database.sydaTixReservationsAdapter.modeAdapter.decode(cursor.getLong(8)!!)
    )
  }

  /**
   * The test is <=, so the cutoff itself counts as expired: if the adapter encodes the cutoff to
   * 1000, a row stored with 1000 is deleted and one with 1001 is kept.
   */
  override fun deleteExpired(expiryTimeStamp: Timestamp) {
    driver.execute(1084952397, """
    |DELETE FROM SydaTixReservations
    |WHERE expiryTimeStamp <= ?
    """.trimMargin(), 1) {
      bindLong(1, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
    }
    // Notification runs even when no row matched, so every listed query re-runs after each call.
    notifyQueries(1084952397) {
      database.parcelQueries.parcelReservationListeners +
          database.shipmentQueries.shipmentReservationListeners +
          database.pickupQueries.pickupItemListeners +
          database.pickupQueries.pickupReservationListeners +
          database.lockerQueries.lockerReservationListeners + itemIdListeners + expiryListeners
    }
  }

  /**
   * Removes every row, since the DELETE has no WHERE clause and binds no parameters, then notifies
   * the same lists as the other writes.
   */
  override fun dispose() {
    driver.execute(-2046508662, """
    |DELETE
    |FROM SydaTixReservations
    """.trimMargin(), 0)
    notifyQueries(-2046508662) {
      database.parcelQueries.parcelReservationListeners +
          database.shipmentQueries.shipmentReservationListeners +
          database.pickupQueries.pickupItemListeners +
          database.pickupQueries.pickupReservationListeners +
          database.lockerQueries.lockerReservationListeners + itemIdListeners + expiryListeners
    }
  }

  override fun insert(
    itemId: ItemId,
    reservationTimeStamp: Timestamp,
    expiryTimeStamp: Timestamp,
    boxName: String,
    boxSize: ParcelSize,
    locationId: String,
    locationCountryCode: String,
    status: HandoverStatus,
    mode: ShipmentDirection,
  ) {
    driver.execute(-272678681, """
        |INSERT INTO SydaTixReservations(itemId, reservationTimeStamp, expiryTimeStamp, boxName, boxSize, locationId, locationCountryCode, status, mode)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          // Bind positions follow the column list; itemId, both timestamps, boxSize, status and
          // mode go through adapters, while boxName, locationId and locationCountryCode are bound
          // as given.
          bindString(1, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
          bindLong(2, database.sydaTixReservationsAdapter.reservationTimeStampAdapter.encode(reservationTimeStamp))
          bindLong(3, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
          bindString(4, boxName)
          bindLong(5, database.sydaTixReservationsAdapter.boxSizeAdapter.encode(boxSize))
          bindString(6, locationId)
          bindString(7, locationCountryCode)
          bindLong(8, database.sydaTixReservationsAdapter.statusAdapter.encode(status))
          bindLong(9, database.sydaTixReservationsAdapter.modeAdapter.encode(mode))
        }
    notifyQueries(-272678681) {
      database.parcelQueries.parcelReservationListeners +
          database.shipmentQueries.shipmentReservationListeners +
          database.pickupQueries.pickupItemListeners +
          database.pickupQueries.pickupReservationListeners +
          database.lockerQueries.lockerReservationListeners + itemIdListeners + expiryListeners
    }
  }

  /**
   * Matches on the adapter-encoded itemId, so the key must encode to the same string that insert
   * stored; an id with no row deletes nothing but still notifies.
   */
  override fun deleteByItemId(itemId: ItemId) {
    driver.execute(1659540149, """
    |DELETE FROM SydaTixReservations
    |WHERE itemId = ?
    """.trimMargin(), 1) {
      bindString(1, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
    }
    notifyQueries(1659540149) {
      database.parcelQueries.parcelReservationListeners +
          database.shipmentQueries.shipmentReservationListeners +
          database.pickupQueries.pickupItemListeners +
          database.pickupQueries.pickupReservationListeners +
          database.lockerQueries.lockerReservationListeners + itemIdListeners + expiryListeners
    }
  }

  /**
   * Parameter order differs from insert: itemId comes last because it fills the WHERE placeholder
   * after the eight SET values, so callers passing arguments by position must follow this order.
   */
  override fun update(
    reservationTimeStamp: Timestamp,
    expiryTimeStamp: Timestamp,
    boxName: String,
    boxSize: ParcelSize,
    locationId: String,
    locationCountryCode: String,
    status: HandoverStatus,
    mode: ShipmentDirection,
    itemId: ItemId,
  ) {
    driver.execute(421814487, """
    |UPDATE SydaTixReservations
    |SET reservationTimeStamp = ?,
    |    expiryTimeStamp = ?,
    |    boxName = ?,
    |    boxSize = ?,
    |    locationId = ?,
    |    locationCountryCode = ?,
    |    status = ?,
    |    mode = ?
    |WHERE itemId = ?
    """.trimMargin(), 9) {
      bindLong(1, database.sydaTixReservationsAdapter.reservationTimeStampAdapter.encode(reservationTimeStamp))
      bindLong(2, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
      bindString(3, boxName)
      bindLong(4, database.sydaTixReservationsAdapter.boxSizeAdapter.encode(boxSize))
      bindString(5, locationId)
      bindString(6, locationCountryCode)
      bindLong(7, database.sydaTixReservationsAdapter.statusAdapter.encode(status))
      bindLong(8, database.sydaTixReservationsAdapter.modeAdapter.encode(mode))
      // Position 9 is the WHERE key, so this statement never changes a row's itemId; an id with no
      // row updates nothing.
      bindString(9, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
    }
    notifyQueries(421814487) {
      database.parcelQueries.parcelReservationListeners +
          database.shipmentQueries.shipmentReservationListeners +
          database.pickupQueries.pickupItemListeners +
          database.pickupQueries.pickupReservationListeners +
          database.lockerQueries.lockerReservationListeners + itemIdListeners + expiryListeners
    }
  }

  /**
   * Changes only the expiry column of the matching row, so a later selectWithExpiryBefore or
   * deleteExpired judges that row by the new value.
   */
  override fun updateExpiryTimeStamp(expiryTimeStamp: Timestamp, itemId: ItemId) {
    driver.execute(494700597, """
    |UPDATE SydaTixReservations
    |SET expiryTimeStamp = ?
    |WHERE itemId = ?
    """.trimMargin(), 2) {
      bindLong(1, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
      bindString(2, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
    }
    notifyQueries(494700597) {
      database.parcelQueries.parcelReservationListeners +
          database.shipmentQueries.shipmentReservationListeners +
          database.pickupQueries.pickupItemListeners +
          database.pickupQueries.pickupReservationListeners +
          database.lockerQueries.lockerReservationListeners + itemIdListeners + expiryListeners
    }
  }

  /**
   * Returns rows whose expiry is at or before the argument, each mapped by
   * ExpiryReservationFactory into SydaTixReservations.
   */
  override fun selectWithExpiryBefore(expiryTimeStamp: Timestamp): Query<SydaTixReservations> =
      selectWithExpiryBefore(expiryTimeStamp, ExpiryReservationFactory)

  /**
   * Decodes the same nine columns in the same order as the itemId overload; only the Query
   * subclass, and with it the WHERE clause and the listener list, differs.
   */
  public fun <T : Any> selectWithExpiryBefore(expiryTimeStamp: Timestamp, mapper: (
    itemId: ItemId,
    reservationTimeStamp: Timestamp,
    expiryTimeStamp: Timestamp,
    boxName: String,
    boxSize: ParcelSize,
    locationId: String,
    locationCountryCode: String,
    status: HandoverStatus,
    mode: ShipmentDirection,
  ) -> T): Query<T> = SelectByExpiryQuery(expiryTimeStamp) { cursor ->
    mapper(
      database.sydaTixReservationsAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      database.sydaTixReservationsAdapter.reservationTimeStampAdapter.decode(cursor.getLong(1)!!),
      database.sydaTixReservationsAdapter.expiryTimeStampAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      database.sydaTixReservationsAdapter.boxSizeAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      database.sydaTixReservationsAdapter.statusAdapter.decode(cursor.getLong(7)!!),
      database.sydaTixReservationsAdapter.modeAdapter.decode(cursor.getLong(8)!!)
    )
  }

  /**
   * Being an inner class lets execute read driver and database of the enclosing instance. Handing
   * itemIdListeners to Query is what ties this query to the notifications sent by every write. The
   * key stays in the instance and is bound again on each execute, so a re-run after a write reads
   * the same item.
   */
  private inner class SelectByItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(itemIdListeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1369822136, """
        |SELECT *
        |FROM SydaTixReservations
        |WHERE itemId = ?
        """.trimMargin(), 1) {
          bindString(1, database.sydaTixReservationsAdapter.itemIdAdapter.encode(itemId))
        }

    /**
     * The label only names the query; it plays no part in the SQL that runs.
     */
    override fun toString(): String = "SydaTixReservations.sq:selectReservationsForItemId"
  }

  /**
   * The cutoff is stored once and rebound on each execute, so a re-run triggered by a write still
   * uses the original cutoff rather than a newer time.
   */
  private inner class SelectByExpiryQuery<out T : Any>(
    public val expiryTimeStamp: Timestamp,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(expiryListeners, mapper) {
    /**
     * Uses the same <= test as deleteExpired, so any row returned here for a cutoff would be
     * removed by deleteExpired called with that cutoff.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-153269561, """
        |SELECT *
        |FROM SydaTixReservations
        |WHERE expiryTimeStamp <= ?
        """.trimMargin(), 1) {
          bindLong(1, database.sydaTixReservationsAdapter.expiryTimeStampAdapter.encode(expiryTimeStamp))
        }

    override fun toString(): String = "SydaTixReservations.sq:selectReservationsWithExpiryBefore"
  }
}
