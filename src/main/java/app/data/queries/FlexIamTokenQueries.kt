/*
 * Reads and clears tokens in the FlexIamToken table, keyed by shipment id. selectIamToken returns
 * a live query registered in iamTokenQueries. Each write runs its SQL through the driver, then
 * notifies that same list through database, so any open token query runs again. Every shipment id
 * is encoded with the table's adapter before it is bound.
 */
package app.data.queries

import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.`internal`.copyOnWriteList
import app.delivery2.ReceiptView

internal class FlexIamTokenQueries(
  private val database: AppDatabase,
  private val driver: SqlDriver
) : TransacterImpl(driver), ReceiptView {
  internal val iamTokenQueries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper throws if the token column is null, while an unknown shipment just gives no rows.
   */
  override fun selectIamToken(shipmentId: String): Query<String> = SelectIamTokenQuery(shipmentId) { cursor ->
    cursor.getString(0)!!
  }

  override fun invalidateAll() {
    // Keeps every row but overwrites each token with a fixed marker string, so lookups still find
    // a value afterwards.
    driver.execute(
      identifier = 3224093,
      sql =  """
      |UPDATE FlexIamToken
      |SET iamToken = 'INVALID TOKEN'
      """.trimMargin(),
      parameters = 0
    )
    notifyQueries(3224093, { database.flexIamTokenQueries.iamTokenQueries })
  }

  override fun invalidateByShipmentId(shipmentId: String) {
    driver.execute(
      identifier = -951430909,
      sql = """
      |DELETE
      |FROM FlexIamToken
      |WHERE shipmentId = ?
      """.trimMargin(),
      parameters = 1
    ) {
      bindString(1, database.flexIamTokenAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
    }
    notifyQueries(-951430909, { database.flexIamTokenQueries.iamTokenQueries })
  }

  override fun dispose() {
    // Deletes every row, unlike invalidateAll, which keeps them.
    driver.execute(
      identifier = -22541854,
      sql = "DELETE FROM FlexIamToken",
      parameters = 0
    )
    notifyQueries(-22541854, { database.flexIamTokenQueries.iamTokenQueries })
  }

  private inner class SelectIamTokenQuery<out T : Any>(
    val shipmentId: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(iamTokenQueries, mapper) {
    override fun execute(): SqlCursor {
      return driver.executeQuery(
        identifier = 2053840724,
        sql = """
        |SELECT iamToken
        |FROM FlexIamToken
        |WHERE shipmentId = ?
        """.trimMargin(),
        parameters = 1
      ) {
        bindString(1, database.flexIamTokenAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
      }
    }

    override fun toString(): String = "FlexIamToken.sq:selectIamToken"
  }
}
