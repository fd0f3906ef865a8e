/*
 * Writes and removes AdditionalService rows tied to shipments through the SqlDriver. After each
 * statement, the method calls notifyQueries with that statement's identifier. That call tells a
 * fixed set of nine select queries, held by the shipment, item, parcel, delivery, tracking, pickup
 * and return query objects, that their data changed, so their observers re-run.
 */
package app.data.queries

import app.delivery2.ParcelDetailsView
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class AdditionalServiceQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelDetailsView {
  /**
   * The name may be null, and bindString then binds SQL NULL; shipmentId and code are always
   * bound.
   */
  override fun insert(shipmentId: String, code: String, name: String?) {
driver.execute(  identifier = 352224322,
sql = """
        |INSERT INTO AdditionalService(shipmentId, code, name)
        |VALUES (?, ?, ?)
        """.trimMargin(),
    parameters = 3) {
    // Wrapping the id in ShipmentId and encoding it through additionalServiceAdapter gives the
    // same stored form that deleteByShipmentId binds, so a later delete finds the row.
    bindString(1, database.additionalServiceAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
    bindString(2, code)
    bindString(3, name)
}
    // The invalidation set does not depend on which shipment was written, so all nine listed
    // queries re-run after any insert.
    notifyQueries(352224322) { database.shipmentQueries.selectShipments + database.itemQueries.selectItems + database.shipmentQueries.selectShipmentDetails + database.parcelQueries.selectParcels + database.deliveryQueries.selectDeliveries + database.trackingQueries.selectTrackingEvents + database.pickupQueries.selectPickups + database.returnQueries.selectReturns + database.deliveryQueries.selectDeliveryDetails }
  }

  override fun deleteByShipmentId(shipmentId: String) {
driver.execute(  identifier = -1511210096,
sql = """
        |DELETE FROM AdditionalService
        |WHERE shipmentId = ?
        """.trimMargin(),
    parameters = 1) {
    bindString(1, database.additionalServiceAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
}
    notifyQueries(-1511210096) { database.shipmentQueries.selectShipments + database.itemQueries.selectItems + database.shipmentQueries.selectShipmentDetails + database.parcelQueries.selectParcels + database.deliveryQueries.selectDeliveries + database.trackingQueries.selectTrackingEvents + database.pickupQueries.selectPickups + database.returnQueries.selectReturns + database.deliveryQueries.selectDeliveryDetails }
  }

  /**
   * The scalar subquery yields NULL when no Shipment has this searchString, and shipmentId = NULL
   * matches nothing, so no row is deleted. When several shipments match, SQLite compares only
   * against the first one returned.
   */
  override fun deleteBySearchString(searchString: String) {
driver.execute(  identifier = 186331538,
sql = """
        |DELETE FROM AdditionalService
        |WHERE shipmentId = (SELECT shipmentId FROM Shipment WHERE searchString = ?)
        """.trimMargin(),
    parameters = 1) {
    // The search string is bound as given, without an adapter.
    bindString(1, searchString)
}
    notifyQueries(186331538) { database.shipmentQueries.selectShipments + database.itemQueries.selectItems + database.shipmentQueries.selectShipmentDetails + database.parcelQueries.selectParcels + database.deliveryQueries.selectDeliveries + database.trackingQueries.selectTrackingEvents + database.pickupQueries.selectPickups + database.returnQueries.selectReturns + database.deliveryQueries.selectDeliveryDetails }
  }

  /**
   * Removes every AdditionalService row; with zero parameters, no binder block is passed.
   */
  override fun dispose() {
driver.execute(  identifier = 1244105763,
sql = """DELETE FROM AdditionalService""",
    parameters = 0)
    notifyQueries(1244105763) { database.shipmentQueries.selectShipments + database.itemQueries.selectItems + database.shipmentQueries.selectShipmentDetails + database.parcelQueries.selectParcels + database.deliveryQueries.selectDeliveries + database.trackingQueries.selectTrackingEvents + database.pickupQueries.selectPickups + database.returnQueries.selectReturns + database.deliveryQueries.selectDeliveryDetails }
  }
}
