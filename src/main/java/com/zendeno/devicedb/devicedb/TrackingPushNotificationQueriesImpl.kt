/*
 * Reads and writes per-shipment notification settings: a search string, a dirty flag and several
 * should-notify flags. Every statement that takes a shipment id binds it through encode, and
 * selectDirty decodes it with the same adapter, so stored ids round-trip. Shipment-id selects are
 * ShipmentIdQuery objects and simple flag writes go through update, which binds the parameters and
 * notifies; writes with other parameter shapes bind and notify inline. Reads treat only a stored 1
 * as true.
 */
package com.zendeno.devicedb.devicedb

import com.zendeno.data.ShipmentId
import com.zendeno.devicedb.SelectNotificationsForShipmentId
import com.zendeno.devicedb.TrackingPushNotification
import com.zendeno.devicedb.TrackingPushNotificationQueries
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * SQLDelight queries over the TrackingPushNotification table of DeviceDatabase. Booleans are stored
 * as INTEGER 0/1 and the shipment id goes through the database's shipmentIdAdapter. Every write
 * notifies all live queries of the table, so observers re-run after any change.
 */
internal class TrackingPushNotificationQueriesImpl(
  private val database: DeviceDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), TrackingPushNotificationQueries {
  /**
   * Live queries of each select register in their own list; copy-on-write lets them join or leave
   * while a write is notifying.
   */
  internal val selectSearchStringForShipmentId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectShouldNotifyRefund: MutableList<Query<*>> = copyOnWriteList()

  internal val selectNotificationsForShipmentId: MutableList<Query<*>> = copyOnWriteList()

  internal val selectDirty: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Writes notify all four lists, whichever column or row changed, so every observer of this table
   * re-runs.
   */
  private fun allQueries(): List<Query<*>> = selectSearchStringForShipmentId + selectShouldNotifyRefund +
      selectNotificationsForShipmentId + selectDirty

  /**
   * Bound ids must be encoded exactly as they are stored, or WHERE shipmentId = ? matches nothing.
   */
  private fun encode(shipmentId: ShipmentId): String =
      database.trackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId)

  /**
   * true is stored as 1 and false as 0, matching the == 1L checks on read.
   */
  private fun Boolean.toLong(): Long = if (this) 1L else 0L

  /**
   * One string per matching row; a shipment with no row yields an empty result.
   */
  override fun selectSearchStringForShipmentId(shipmentId: ShipmentId): Query<String> =
      ShipmentIdQuery(selectSearchStringForShipmentId, 1001, "selectSearchStringForShipmentId", """
      |SELECT elleDorString
      |FROM TrackingPushNotification
      |WHERE shipmentId = ?
      """.trimMargin(), shipmentId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * A stored 1 maps to true; 0 or any other value maps to false.
   */
  override fun selectShouldNotifyRefund(shipmentId: ShipmentId): Query<Boolean> =
      ShipmentIdQuery(selectShouldNotifyRefund, 1002, "selectShouldNotifyRefund", """
      |SELECT shouldNotifyRefund
      |FROM TrackingPushNotification
      |WHERE shipmentId = ?
      """.trimMargin(), shipmentId) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Delegates to the mapper version with the row class's constructor; shouldNotifyProximity is not
   * among the columns read.
   */
  override fun selectNotificationsForShipmentId(shipmentId: ShipmentId):
      Query<SelectNotificationsForShipmentId> = selectNotificationsForShipmentId(shipmentId) {
      shouldNotifyDelivery, shouldNotifyEvents, shouldNotifyRefund, shouldNotifyDelivered ->
    SelectNotificationsForShipmentId(
      shouldNotifyDelivery,
      shouldNotifyEvents,
      shouldNotifyRefund,
      shouldNotifyDelivered
    )
  }

  /**
   * The mapper receives the four flags in SELECT column order, each already turned from 0/1 into a
   * Boolean.
   */
  override fun <T : Any> selectNotificationsForShipmentId(shipmentId: ShipmentId, mapper: (
    shouldNotifyDelivery: Boolean,
    shouldNotifyEvents: Boolean,
    shouldNotifyRefund: Boolean,
    shouldNotifyDelivered: Boolean
  ) -> T): Query<T> = ShipmentIdQuery(selectNotificationsForShipmentId, 1003,
      "selectNotificationsForShipmentId", """
      |SELECT shouldNotifyDelivery, shouldNotifyEvents, shouldNotifyRefund, shouldNotifyDelivered
      |FROM TrackingPushNotification
      |WHERE shipmentId = ?
      """.trimMargin(), shipmentId) { cursor ->
    mapper(
      cursor.getLong(0)!! == 1L,
      cursor.getLong(1)!! == 1L,
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!! == 1L
    )
  }

  /**
   * Builds full rows, including shouldNotifyProximity, for every shipment whose isDirty is 1.
   */
  override fun selectDirty(): Query<TrackingPushNotification> = selectDirty { shipmentId,
      elleDorString, isDirty, shouldNotifyDelivery, shouldNotifyProximity, shouldNotifyEvents,
      shouldNotifyRefund, shouldNotifyDelivered ->
    TrackingPushNotification(
      shipmentId,
      elleDorString,
      isDirty,
      shouldNotifyDelivery,
      shouldNotifyProximity,
      shouldNotifyEvents,
      shouldNotifyRefund,
      shouldNotifyDelivered
    )
  }

  /**
   * Takes no parameters, so it uses the library's Query factory rather than ShipmentIdQuery; the
   * id in column 0 is decoded with the same adapter encode uses.
   */
  override fun <T : Any> selectDirty(mapper: (
    shipmentId: ShipmentId,
    elleDorString: String,
    isDirty: Boolean,
    shouldNotifyDelivery: Boolean,
    shouldNotifyProximity: Boolean,
    shouldNotifyEvents: Boolean,
    shouldNotifyRefund: Boolean,
    shouldNotifyDelivered: Boolean
  ) -> T): Query<T> = com.squareup.sqldelight.Query(1004, selectDirty, driver,
      "TrackingPushNotification.sq", "selectDirty", """
      |SELECT shipmentId, elleDorString, isDirty, shouldNotifyDelivery, shouldNotifyProximity,
      |       shouldNotifyEvents, shouldNotifyRefund, shouldNotifyDelivered
      |FROM TrackingPushNotification
      |WHERE isDirty = 1
      """.trimMargin()) { cursor ->
    mapper(
      database.trackingPushNotificationAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getLong(2)!! == 1L,
      cursor.getLong(3)!! == 1L,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!! == 1L
    )
  }

  /**
   * Called with no flag, so update binds the id alone; selectDirty observers are notified and no
   * longer see this shipment.
   */
  override fun clearDirtyFlag(shipmentId: ShipmentId) {
    update(2001, """
        |UPDATE TrackingPushNotification
        |SET isDirty = 0
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId)
  }

  /**
   * Marks one shipment for the next selectDirty pass.
   */
  override fun setDirtyFlagForShipmentId(shipmentId: ShipmentId) {
    update(2002, """
        |UPDATE TrackingPushNotification
        |SET isDirty = 1
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId)
  }

  /**
   * This method takes the flag first and update takes it after the id, but it is still bound as
   * parameter 1 to match SET before WHERE.
   */
  override fun updateNotifyDelivered(shouldNotifyDelivered: Boolean, shipmentId: ShipmentId) {
    update(2003, """
        |UPDATE TrackingPushNotification
        |SET shouldNotifyDelivered = ?
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId, shouldNotifyDelivered)
  }

  override fun updateNotifyDelivery(shouldNotifyDelivery: Boolean, shipmentId: ShipmentId) {
    update(2004, """
        |UPDATE TrackingPushNotification
        |SET shouldNotifyDelivery = ?
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId, shouldNotifyDelivery)
  }

  override fun updateNotifyEvents(shouldNotifyEvents: Boolean, shipmentId: ShipmentId) {
    update(2005, """
        |UPDATE TrackingPushNotification
        |SET shouldNotifyEvents = ?
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId, shouldNotifyEvents)
  }

  override fun updateNotifyRefund(shouldNotifyRefund: Boolean, shipmentId: ShipmentId) {
    update(2006, """
        |UPDATE TrackingPushNotification
        |SET shouldNotifyRefund = ?
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId, shouldNotifyRefund)
  }

  /**
   * No WHERE and no parameters, so every row becomes dirty; it calls the driver directly because
   * update always binds an id.
   */
  override fun markAllAsDirty() {
    driver.execute(2007, """
        |UPDATE TrackingPushNotification
        |SET isDirty = 1
        """.trimMargin(), 0)
    notifyQueries(2007, ::allQueries)
  }

  /**
   * Bind order follows the SET list: delivered, delivery, events, then the encoded id at 4; e.g.
   * (true, false, true, id) writes 1, 0, 1.
   */
  override fun updateAllTrackingPushNotificationsForShipmentId(
    shouldNotifyDelivered: Boolean,
    shouldNotifyDelivery: Boolean,
    shouldNotifyEvents: Boolean,
    shipmentId: ShipmentId
  ) {
    driver.execute(2008, """
        |UPDATE TrackingPushNotification
        |SET shouldNotifyDelivered = ?, shouldNotifyDelivery = ?, shouldNotifyEvents = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 4) {
      bindLong(1, shouldNotifyDelivered.toLong())
      bindLong(2, shouldNotifyDelivery.toLong())
      bindLong(3, shouldNotifyEvents.toLong())
      bindString(4, encode(shipmentId))
    }
    notifyQueries(2008, ::allQueries)
  }

  /**
   * The new value is a string, which update cannot bind because it binds its flag as a Long, so
   * the statement is run inline.
   */
  override fun updateSearchStringForShipmentId(elleDorString: String, shipmentId: ShipmentId) {
    driver.execute(2009, """
        |UPDATE TrackingPushNotification
        |SET elleDorString = ?
        |WHERE shipmentId = ?
        """.trimMargin(), 2) {
      bindString(1, elleDorString)
      bindString(2, encode(shipmentId))
    }
    notifyQueries(2009, ::allQueries)
  }

  /**
   * The 0 is written in the SQL, so only the id is bound.
   */
  override fun disableRefundReminderNotificationForShipmentId(shipmentId: ShipmentId) {
    update(2010, """
        |UPDATE TrackingPushNotification
        |SET shouldNotifyRefund = 0
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId)
  }

  /**
   * A DELETE also fits update's one-parameter form; observers of the removed shipment then see no
   * rows.
   */
  override fun deleteForShipmentId(shipmentId: ShipmentId) {
    update(2011, """
        |DELETE FROM TrackingPushNotification
        |WHERE shipmentId = ?
        """.trimMargin(), shipmentId)
  }

  override fun insertTrackingPushNotification(
    shipmentId: ShipmentId,
    elleDorString: String,
    isDirty: Boolean,
    shouldNotifyDelivery: Boolean,
    shouldNotifyEvents: Boolean,
    shouldNotifyRefund: Boolean,
    shouldNotifyDelivered: Boolean
  ) {
    // shouldNotifyProximity is not used any more and is always written as 0.
    driver.execute(2012, """
        |INSERT INTO TrackingPushNotification(
        |    shipmentId,
        |    elleDorString,
        |    isDirty,
        |    shouldNotifyDelivery,
        |    shouldNotifyProximity,
        |    shouldNotifyEvents,
        |    shouldNotifyRefund,
        |    shouldNotifyDelivered
        |)
        |VALUES (?, ?, ?, ?, 0, ?, ?, ?)
        """.trimMargin(), 7) {
      // Indexes count placeholders, not columns: the literal 0 is not one, so placeholder 5 is
      // shouldNotifyEvents and 7 is shouldNotifyDelivered.
      bindString(1, encode(shipmentId))
      bindString(2, elleDorString)
      bindLong(3, isDirty.toLong())
      bindLong(4, shouldNotifyDelivery.toLong())
      bindLong(5, shouldNotifyEvents.toLong())
      bindLong(6, shouldNotifyRefund.toLong())
      bindLong(7, shouldNotifyDelivered.toLong())
    }
    notifyQueries(2012, ::allQueries)
  }

  /**
   * Runs a statement whose only parameter is the shipment id, or whose first parameter is [flag]
   * and second the shipment id, then notifies the table's queries.
   */
  private fun update(identifier: Int, sql: String, shipmentId: ShipmentId, flag: Boolean? = null) {
    // With no flag, the SQL has a single ?, the shipment id, as in clearDirtyFlag.
    if (flag == null) {
      driver.execute(identifier, sql, 1) {
        bindString(1, encode(shipmentId))
      }
    } else {
      // With a flag, the SQL must have the flag's ? before the id's; e.g. updateNotifyRefund(true,
      // id) binds 1, then the encoded id.
      driver.execute(identifier, sql, 2) {
        bindLong(1, flag.toLong())
        bindString(2, encode(shipmentId))
      }
    }
    // Observers are notified even when no row matched the id.
    notifyQueries(identifier, ::allQueries)
  }

  /**
   * A query with the shipment id as its single parameter, registered in [queries] so that writes
   * re-run it.
   */
  private inner class ShipmentIdQuery<out T : Any>(
    queries: MutableList<Query<*>>,
    private val identifier: Int,
    private val label: String,
    private val sql: String,
    private val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queries, mapper) {
    /**
     * Runs on every execution, including re-runs after a notification, binding the encoded id each
     * time.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier, sql, 1) {
      bindString(1, encode(shipmentId))
    }

    /**
     * E.g. the refund query prints as TrackingPushNotification.sq:selectShouldNotifyRefund.
     */
    override fun toString(): String = "TrackingPushNotification.sq:$label"
  }
}
