/*
 * Writes and reads rows of the FlexData table through a SqlDriver, using the column adapters held
 * by ParcelDatabase to turn typed values into stored ones. Insert, delete-by-search-string and
 * delete-all each run one SQL statement. Each then calls notifyQueries with that statement's
 * identifier, so the FlexData-joining selects in the settings, customs, client, image, shipment,
 * parcel and delivery query groups re-run. The one read finds a shipment's fallback URL through
 * the searchString stored on its Shipment row. It returns a Query backed by the shared queries
 * list.
 */
package app.data.queries

import ab0.j_2
import android.net.Uri
import app.delivery2.DeliveryMethod
import app.delivery2.FallbackUrl
import app.delivery2.OptionalRequirement
import app.delivery2.ParcelDetailView
import app.delivery2.ServicePointType
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Extending TransacterImpl over the same driver gives notifyQueries and transactions the
 * connection that the statements below use.
 */
private class FlexDataQueriesImpl(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelDetailView {
  /**
   * FallbackUrlQuery instances are built over this list; copyOnWriteList lets it be iterated while
   * entries are added or removed.
   */
  val queries: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Uses UriMapper, so each result is the column value wrapped in a FallbackUrl.
   */
  override fun selectFallbackUrlForShipmentId(shipmentId: String): Query<FallbackUrl> = selectFallbackUrlForShipmentId(shipmentId, UriMapper)

  /**
   * Column 0 is the only selected column; a NULL column skips the adapter and reaches the mapper
   * as null, while a shipment with no matching row gives no rows at all.
   */
  fun <T : Any> selectFallbackUrlForShipmentId(shipmentId: String, mapper: (Uri?) -> T): Query<T> = FallbackUrlQuery(shipmentId) { cursor ->
    mapper(
      cursor.getString(0)?.let { database.flexDataAdapter.fallbackUrlAdapter.decode(it) }
    )
  }

  override fun insertFlexData(
    searchString: String,
    selectionMode: OptionalRequirement,
    returnDate: j_2?,
    timeSlotFrom: j_2?,
    timeSlotTo: j_2?,
    distributionPointId: String?,
    distributionPointCountryCode: String?,
    distributionPointType: ServicePointType?,
    authToken: String?,
    texts: List<String>,
    distributionPointDeliveryType: DeliveryMethod?,
    distributionPointName: String?,
    fallbackUrl: Uri?,
    unsupportedModeOfDelivery: String?,
    accessCode: String?,
    selectedLocality: String?,
    attendedLocality: String?,
    attendedLocalityHighlighted: String?,
    unattendedLocalityHighlighted: String?,
    contactMobile: String?,
    contactEmail: String?,
    driverInstruction: String?,
    proofOfDeliveryRequired: Boolean,
    canModifyMessageToDriver: Boolean,
    heavyItem: String?,
  ) {
    // The identifier keys the driver's statement cache and is reused below in notifyQueries for
    // the same statement.
    driver.execute(
      identifier = 1561282870,
      sql = """
              |INSERT INTO FlexData(
              |    searchString,
              |    selectionMode,
              |    returnDate,
              |    timeSlotFrom,
              |    timeSlotTo,
              |    distributionPointId,
              |    distributionPointCountryCode,
              |    distributionPointType,
              |    authToken,
              |    texts,
              |    distributionPointDeliveryType,
              |    distributionPointName,
              |    fallbackUrl,
              |    unsupportedModeOfDelivery,
              |    accessCode,
              |    selectedLocality,
              |    attendedLocality,
              |    attendedLocalityHighlighted,
              |    unattendedLocalityHighlighted,
              |    contactMobile,
              |    contactEmail,
              |    driverInstruction,
              |    proofOfDeliveryRequired,
              |    canModifyMessageToDriver,
              |    heavyItem
              |)
              |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)
            """.trimMargin(),
      parameters = 25,
    ) {
      bindString(1, searchString)
      // selectionMode is non-null, so it is always encoded to a long; the nullable values after it
      // bind NULL without calling their adapter.
      bindLong(2, database.flexDataAdapter.selectionModeAdapter.encode(selectionMode))
      bindString(3, returnDate?.let { database.flexDataAdapter.returnDateAdapter.encode(it) })
      bindString(4, timeSlotFrom?.let { database.flexDataAdapter.timeSlotFromAdapter.encode(it) })
      bindString(5, timeSlotTo?.let { database.flexDataAdapter.timeSlotToAdapter.encode(it) })
      bindString(6, distributionPointId)
      bindString(7, distributionPointCountryCode)
      bindLong(8, distributionPointType?.let { database.flexDataAdapter.distributionPointTypeAdapter.encode(it) })
      bindString(9, authToken)
      // The whole texts list is encoded by its adapter into a single string column.
      bindString(10, database.flexDataAdapter.textsAdapter.encode(texts))
      bindLong(11, distributionPointDeliveryType?.let { database.flexDataAdapter.distributionPointDeliveryTypeAdapter.encode(it) })
      bindString(12, distributionPointName)
      bindString(13, fallbackUrl?.let { database.flexDataAdapter.fallbackUrlAdapter.encode(it) })
      bindString(14, unsupportedModeOfDelivery)
      bindString(15, accessCode)
      bindString(16, selectedLocality)
      bindString(17, attendedLocality)
      bindString(18, attendedLocalityHighlighted)
      bindString(19, unattendedLocalityHighlighted)
      bindString(20, contactMobile)
      bindString(21, contactEmail)
      bindString(22, driverInstruction)
      // Booleans are stored as integers: true becomes 1 and false becomes 0.
      bindLong(23, proofOfDeliveryRequired.let { if (it) 1L else 0L })
      bindLong(24, canModifyMessageToDriver.let { if (it) 1L else 0L })
      bindString(25, heavyItem)
    }
    // Listeners of every query in these concatenated lists are told to re-run, since each of those
    // selects reads FlexData.
    notifyQueries(1561282870) {
      database.settingsQueries.selectWithFlexData +
        database.customsQueries.selectWithFlexData +
        database.clientQueries.selectWithFlexData +
        database.customsQueries.selectAllWithFlexData +
        database.imageQueries.selectWithFlexData +
        database.shipmentQueries.selectWithFlexData +
        database.parcelQueries.selectWithFlexData +
        database.deliveryQueries.selectWithFlexData
    }
  }

  /**
   * Removes every row whose searchString equals the argument; zero matches still notifies the same
   * queries.
   */
  override fun deleteBySearchString(searchString: String) {
    driver.execute(
      identifier = -1814824408,
      sql = "DELETE FROM FlexData WHERE searchString = ?",
      parameters = 1,
    ) {
      bindString(1, searchString)
    }
    notifyQueries(-1814824408) {
      database.settingsQueries.selectWithFlexData +
        database.customsQueries.selectWithFlexData +
        database.clientQueries.selectWithFlexData +
        database.customsQueries.selectAllWithFlexData +
        database.imageQueries.selectWithFlexData +
        database.shipmentQueries.selectWithFlexData +
        database.parcelQueries.selectWithFlexData +
        database.deliveryQueries.selectWithFlexData
    }
  }

  /**
   * Empties the FlexData table without touching the driver, then notifies the same queries as the
   * other writes.
   */
  override fun dispose() {
    driver.execute(
      identifier = -773766244,
      sql = "DELETE FROM FlexData",
      parameters = 0,
    )
    notifyQueries(-773766244) {
      database.settingsQueries.selectWithFlexData +
        database.customsQueries.selectWithFlexData +
        database.clientQueries.selectWithFlexData +
        database.customsQueries.selectAllWithFlexData +
        database.imageQueries.selectWithFlexData +
        database.shipmentQueries.selectWithFlexData +
        database.parcelQueries.selectWithFlexData +
        database.deliveryQueries.selectWithFlexData
    }
  }

  /**
   * Default mapper that wraps the nullable Uri unchanged in a FallbackUrl.
   */
  private object UriMapper : (Uri?) -> FallbackUrl {
    override fun invoke(fallbackUrl: Uri?): FallbackUrl = FallbackUrl(
      fallbackUrl = fallbackUrl
    )
  }

  /**
   * Inner class, so execute can reach the outer driver and database adapters.
   */
  private inner class FallbackUrlQuery<out T : Any>(
    public val shipmentId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(queries, mapper) {
    /**
     * The subquery takes the searchString of at most one Shipment row. If no shipment matches, it
     * yields NULL, `=` matches nothing and the cursor is empty. Several FlexData rows sharing that
     * searchString give several results.
     */
    override fun execute(): SqlCursor = driver.executeQuery(
      identifier = -691013369,
      sql = """
          |SELECT fallbackUrl
          |FROM FlexData
          |WHERE searchString = (
          |    SELECT searchString
          |    FROM Shipment
          |    WHERE Shipment.shipmentId = ?
          |    LIMIT 1
          |)
        """.trimMargin(),
      parameters = 1,
    ) {
      // The raw id is wrapped in ShipmentId and encoded with the shipment table's adapter, so it
      // compares against the stored column form.
      bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(ShipmentId(shipmentId)))
    }

    /**
     * The label identifies this query by its source file and name.
     */
    override fun toString(): String = "FlexData.sq:selectFallbackUrlForShipmentId"
  }
}
