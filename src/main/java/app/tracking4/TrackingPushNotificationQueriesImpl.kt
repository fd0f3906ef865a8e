/*
 * Reads and writes the TrackingPushNotification table. The two reads build query objects that
 * register in dirtyQueries or shipmentQueries: selectDirty returns rows with isDirty = 1, and
 * loadNotificationStatus returns one row's elleDorString. Each write passes its SQL and a count
 * equal to its ? placeholders to driver.q1, then passes the same number and all four lists to j5.
 * Every shipment id goes through the database's shipmentIdAdapter, so a lookup only matches ids
 * encoded the same way, and flags are written as 1 or 0.
 */
package app.tracking4

import com.zendeno.data.ShipmentId
import app.tracking.notification.TrackingNotificationView
import app.tracking.notification.TrackingPushNotification

internal class TrackingPushNotificationQueriesImpl(
    private val database: TrackingPushNotificationDatabaseImpl,
    private val driver: c50.b_2,
) : a50.g_2(driver), TrackingNotificationView {
    /**
     * selectDirty hands this list to a50.d_2.a; like the other three lists, it is part of every j5
     * call below.
     */
    public val dirtyQueries: MutableList<a50.c_2<*>> = d50.a_2.a()

    /**
     * SelectSearchStringForShipmentIdQuery passes this list to its a50.c_2 base.
     */
    public val shipmentQueries: MutableList<a50.c_2<*>> = d50.a_2.a()

    public val insertQueries: MutableList<a50.c_2<*>> = d50.a_2.a()

    public val updateQueries: MutableList<a50.c_2<*>> = d50.a_2.a()

    public override fun selectDirty(): a50.c_2<TrackingPushNotification> = selectDirty() { shipmentId,
          elleDorString, isDirty, shouldNotifyDelivery, shouldNotifyProximity,
          shouldNotifyEvents, shouldNotifyRefund, shouldNotifyDelivered ->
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
     * Columns are read by position, 0 to 7, in the order the table declares them, which SELECT *
     * follows; a flag is true only when it equals 1L, so a stored 2 would read as false.
     */
    public fun <T : Any> selectDirty(mapper: (
        shipmentId: ShipmentId,
        elleDorString: String,
        isDirty: Boolean,
        shouldNotifyDelivery: Boolean,
        shouldNotifyProximity: Boolean,
        shouldNotifyEvents: Boolean,
        shouldNotifyRefund: Boolean,
        shouldNotifyDelivered: Boolean,
    ) -> T): a50.c_2<T> = a50.d_2.a(-1109289708, dirtyQueries, driver, "TrackingPushNotification.sq",
            "selectDirty", """
            |SELECT *
            |FROM TrackingPushNotification
            |WHERE isDirty = 1
            """.trimMargin()) { cursor ->
      mapper(
        database.TrackingPushNotificationAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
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
     * Emits the elleDorString of the matching row. If no row has this shipmentId, the
     * result is empty.
     */
    public override fun loadNotificationStatus(shipmentId: ShipmentId): a50.c_2<String> =
            SelectSearchStringForShipmentIdQuery(shipmentId) { cursor ->
      cursor.getString(0)!!
    }

    /**
     * Clears isDirty for one shipment so that selectDirty stops returning it; an unknown id
     * changes no rows.
     */
    public override fun showTrackingNumber(shipmentId: ShipmentId) {
      driver.q1(-213606157, """
          |UPDATE TrackingPushNotification
          |SET isDirty = 0
          |WHERE shipmentId = ?
          """.trimMargin(), 1) {
            w(1, database.TrackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId))
          }
      j5(-213606157, {database.queries.dirtyQueries + database.queries.updateQueries +
          database.queries.insertQueries + database.queries.shipmentQueries})
    }

    /**
     * Placeholder 1 takes the new string and placeholder 2 takes the key; isDirty is left as it
     * was.
     */
    public override fun showTrackingEvent(elleDorString: String, shipmentId: ShipmentId) {
      driver.q1(770051002, """
          |UPDATE TrackingPushNotification
          |SET elleDorString = ?
          |WHERE shipmentId = ?
          """.trimMargin(), 2) {
            w(1, elleDorString)
            w(2, database.TrackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId))
          }
      j5(770051002, {database.queries.dirtyQueries + database.queries.updateQueries +
          database.queries.insertQueries + database.queries.shipmentQueries})
    }

    /**
     * With no WHERE clause every row becomes dirty, so the next selectDirty returns the whole
     * table; there are no placeholders, so the count is 0 and no binding block follows.
     */
    public override fun showPermissionRequest() {
      driver.q1(921093870, """
          |UPDATE TrackingPushNotification
          |SET isDirty = 1
          """.trimMargin(), 0)
      j5(921093870, {database.queries.dirtyQueries + database.queries.updateQueries +
          database.queries.insertQueries + database.queries.shipmentQueries})
    }

    /**
     * After the delete, loadNotificationStatus for this id is empty, and a later
     * showNotificationSettings with the same id can insert a fresh row.
     */
    public override fun hideNotification(shipmentId: ShipmentId) {
      driver.q1(-1703784207, """
          |DELETE FROM TrackingPushNotification
          |WHERE shipmentId = ?
          """.trimMargin(), 1) {
            w(1, database.TrackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId))
          }
      j5(-1703784207, {database.queries.dirtyQueries + database.queries.updateQueries +
          database.queries.insertQueries + database.queries.shipmentQueries})
    }

    /**
     * Reverses showTrackingNumber for one row, which puts it back into selectDirty results.
     */
    public override fun showError(shipmentId: ShipmentId) {
      driver.q1(-1092622432, """
          |UPDATE TrackingPushNotification
          |SET isDirty = 1
          |WHERE shipmentId = ?
          """.trimMargin(), 1) {
            w(1, database.TrackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId))
          }
      j5(-1092622432, {database.queries.dirtyQueries + database.queries.updateQueries +
          database.queries.insertQueries + database.queries.shipmentQueries})
    }

    /**
     * shouldNotifyProximity has no parameter and is always written as 0, so placeholders 5 to 7
     * are events, refund and delivered; if the shipmentId already exists, the table's ON CONFLICT
     * IGNORE drops this insert and the stored values stay.
     */
    public override fun showNotificationSettings(
        shipmentId: ShipmentId,
        elleDorString: String,
        isDirty: Boolean,
        shouldNotifyDelivery: Boolean,
        shouldNotifyEvents: Boolean,
        shouldNotifyRefund: Boolean,
        shouldNotifyDelivered: Boolean,
    ) {
      driver.q1(1061741623, """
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
            w(1, database.TrackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId))
            w(2, elleDorString)
            // Each flag becomes 1L or 0L, the form that selectDirty turns back into a Boolean with
            // == 1L.
            x(3, if (isDirty) 1L else 0L)
            x(4, if (shouldNotifyDelivery) 1L else 0L)
            x(5, if (shouldNotifyEvents) 1L else 0L)
            x(6, if (shouldNotifyRefund) 1L else 0L)
            x(7, if (shouldNotifyDelivered) 1L else 0L)
          }
      j5(1061741623, {database.queries.dirtyQueries + database.queries.updateQueries +
          database.queries.insertQueries + database.queries.shipmentQueries})
    }

    /**
     * Keeps the shipment id so that b() encodes it afresh each time it runs; shipmentQueries and
     * the mapper go to the a50.c_2 base.
     */
    private inner class SelectSearchStringForShipmentIdQuery<out
            T : Any>(public val shipmentId: ShipmentId, mapper: (c50.a_2) -> T) : a50.c_2<T>(shipmentQueries,
            mapper) {
        // Runs the search string lookup for this shipment.
        public override fun b(): c50.a_2 = driver.o1(1472601831, """
        |SELECT elleDorString
        |FROM TrackingPushNotification
        |WHERE shipmentId = ?
        """.trimMargin(), 1) {
              // Uses the same adapter as the insert, because the stored TEXT must match exactly
              // for the row to be found.
              w(1, database.TrackingPushNotificationAdapter.shipmentIdAdapter.encode(shipmentId))
            }

        // Joins the file name that selectDirty also passes with this lookup's label.
        public override fun toString(): String =
                "TrackingPushNotification.sq:selectSearchStringForShipmentId"
    }
}
