/*
 * Stores and reads FlexPToken rows, each linking a shipment ID and its cleaned form to a string p,
 * by running SQL on the shared driver. insert, deleteAll and deleteByShipmentId each run their
 * statement and then notify the queries registered on database.flexPTokenQueries.queryKeys, so
 * open selectPToken results re-run. Reads build a SelectPTokenQuery, and its cursor rows are
 * decoded through the table adapters before they reach a mapper.
 */
package app.data.queries

import app.delivery2.FlexPToken
import app.delivery2.ServicePointSelectionView
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

internal class FlexPTokenQueriesImpl(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), ServicePointSelectionView {
  /**
   * Every SelectPTokenQuery built here registers on this list, and the write methods notify it so
   * those queries re-run.
   */
  internal val queryKeys: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The default mapper packs the three decoded columns into a FlexPToken.
   */
  override fun selectPToken(cleanedShipmentId: ShipmentId, shipmentId: ShipmentId): Query<FlexPToken> = selectPToken(cleanedShipmentId, shipmentId) { shipmentId_, p, cleanedShipmentId_ ->
    FlexPToken(
      shipmentId = shipmentId_,
      p = p,
      cleanedShipmentId = cleanedShipmentId_
    )
  }

  override fun insert(
    shipmentId: ShipmentId,
    p: String,
    cleanedShipmentId: ShipmentId
  ) {
    // The fixed number is the statement identifier the driver can use to cache the prepared
    // statement, and the adapters turn the ShipmentId values into the bound strings.
    driver.execute(1453060955, """
        |INSERT INTO FlexPToken(shipmentId, p, cleanedShipmentId)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, database.flexPTokenAdapter.shipmentIdAdapter.encode(shipmentId))
          bindString(2, p)
          bindString(3, database.flexPTokenAdapter.cleanedShipmentIdAdapter.encode(cleanedShipmentId))
        }
    notifyQueries(1453060955, {database.flexPTokenQueries.queryKeys})
  }

  override fun deleteAll() {
    driver.execute(862120637, """DELETE FROM FlexPToken""", 0)
    notifyQueries(862120637, {database.flexPTokenQueries.queryKeys})
  }

  override fun deleteByShipmentId(shipmentId: ShipmentId) {
    driver.execute(-61065011, """
        |DELETE FROM FlexPToken
        |WHERE shipmentId = ?
        """.trimMargin(), 1) {
          bindString(1, database.flexPTokenAdapter.shipmentIdAdapter.encode(shipmentId))
        }
    notifyQueries(-61065011, {database.flexPTokenQueries.queryKeys})
  }

  /**
   * Columns 0 to 2 are read as shipmentId, p and cleanedShipmentId, and the !! means a null in any
   * of them throws.
   */
  fun <T : Any> selectPToken(cleanedShipmentId: ShipmentId, shipmentId: ShipmentId, mapper: (
    shipmentId: ShipmentId,
    p: String,
    cleanedShipmentId: ShipmentId
  ) -> T): Query<T> = SelectPTokenQuery(cleanedShipmentId, shipmentId) { cursor ->
    mapper(
      database.flexPTokenAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      database.flexPTokenAdapter.cleanedShipmentIdAdapter.decode(cursor.getString(2)!!)
    )
  }

  private inner class SelectPTokenQuery<out T : Any>(
    val cleanedShipmentId: ShipmentId,
    val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(queryKeys, mapper) {
    /**
     * LIMIT 1 applies to the whole UNION ALL, so at most one row comes back, matching either
     * cleanedShipmentId or shipmentId. When neither matches, the result is empty.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1555142818, """
        |SELECT * FROM FlexPToken
        |WHERE cleanedShipmentId = ?
        |UNION ALL
        |SELECT * FROM FlexPToken
        |WHERE shipmentId = ?
        |LIMIT 1
        """.trimMargin(), 2) {
          bindString(1, database.flexPTokenAdapter.cleanedShipmentIdAdapter.encode(cleanedShipmentId))
          bindString(2, database.flexPTokenAdapter.shipmentIdAdapter.encode(shipmentId))
        }

    override fun toString(): String = "FlexPToken.sq:selectPToken"
  }
}
