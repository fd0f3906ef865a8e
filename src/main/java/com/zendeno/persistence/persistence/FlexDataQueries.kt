/*
 * Writes and clears the flex delivery choice stored per search string in FlexData. It also looks
 * up a shipment's fallback URL by going from Shipment to its searchString. Enum-like values,
 * dates, the text list and the URL are encoded through flexDataAdapter, and the select decodes the
 * URL with the same adapter.
 */
package com.zendeno.persistence.persistence

import android.net.Uri
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.PersistedDistributionPointDeliveryType
import com.zendeno.persistence.PersistedDistributionPointType
import com.zendeno.persistence.PersistedFlexSelectionMode
import com.zendeno.persistence.SelectFallbackUrlForShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.OffsetDateTime

internal class FlexDataQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.FlexDataQueries {
  override val readTables: Set<String> = setOf("FlexData", "Shipment")

  /**
   * The subquery picks one searchString for the shipment. If the shipment is missing it yields
   * NULL, and searchString = NULL matches nothing, so the result is empty. A matching FlexData row
   * with no fallbackUrl still gives one row, with a null Uri passed to the mapper.
   */
  override fun <T : Any> selectFallbackUrlForShipmentId(shipmentId: ShipmentId,
      mapper: (Uri?) -> T): Query<T> = query("FlexData.sq:selectFallbackUrlForShipmentId", """
      |SELECT fallbackUrl
      |FROM FlexData
      |WHERE searchString = (
      |    SELECT searchString
      |    FROM Shipment
      |    WHERE Shipment.shipmentId = ?
      |    LIMIT 1
      |)
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0)?.let { database.flexDataAdapter.fallbackUrlAdapter.decode(it) })
  }

  override fun selectFallbackUrlForShipmentId(shipmentId: ShipmentId):
      Query<SelectFallbackUrlForShipmentId> =
      selectFallbackUrlForShipmentId(shipmentId, ::SelectFallbackUrlForShipmentId)

  override fun insertFlexData(
    searchString: String,
    selectionMode: PersistedFlexSelectionMode,
    returnDate: OffsetDateTime?,
    timeSlotFrom: OffsetDateTime?,
    timeSlotTo: OffsetDateTime?,
    distributionPointId: String?,
    distributionPointCountryCode: String?,
    distributionPointType: PersistedDistributionPointType?,
    authToken: String?,
    texts: List<String>,
    distributionPointDeliveryType: PersistedDistributionPointDeliveryType?,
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
    heavyItem: String?
  ) {
    // Held in a local so the many binder lines below stay short; every encode uses this one
    // adapter instance.
    val adapter = database.flexDataAdapter
    // Twenty-five parameters are bound in column-list order. SQLite accepts mismatched types, so a
    // shift in either the list or the indices below would store values under the wrong columns
    // rather than fail.
    write("FlexData.sq:insertFlexData", """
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
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 25, "FlexData") {
      bindString(1, searchString)
      bindLong(2, adapter.selectionModeAdapter.encode(selectionMode))
      // The return date and time slots are encoded to strings, while the point type at parameter 8
      // and the delivery type at parameter 11 become longs. Each nullable value binds NULL when
      // absent instead of reaching the adapter.
      bindString(3, returnDate?.let { adapter.returnDateAdapter.encode(it) })
      bindString(4, timeSlotFrom?.let { adapter.timeSlotFromAdapter.encode(it) })
      bindString(5, timeSlotTo?.let { adapter.timeSlotToAdapter.encode(it) })
      bindString(6, distributionPointId)
      bindString(7, distributionPointCountryCode)
      bindLong(8, distributionPointType?.let { adapter.distributionPointTypeAdapter.encode(it) })
      bindString(9, authToken)
      // The text list is not nullable, so it always passes through the adapter, even when empty.
      bindString(10, adapter.textsAdapter.encode(texts))
      bindLong(11, distributionPointDeliveryType?.let {
        adapter.distributionPointDeliveryTypeAdapter.encode(it)
      })
      bindString(12, distributionPointName)
      bindString(13, fallbackUrl?.let { adapter.fallbackUrlAdapter.encode(it) })
      bindString(14, unsupportedModeOfDelivery)
      bindString(15, accessCode)
      bindString(16, selectedLocality)
      bindString(17, attendedLocality)
      bindString(18, attendedLocalityHighlighted)
      bindString(19, unattendedLocalityHighlighted)
      bindString(20, contactMobile)
      bindString(21, contactEmail)
      bindString(22, driverInstruction)
      bindLong(23, proofOfDeliveryRequired.toLong())
      bindLong(24, canModifyMessageToDriver.toLong())
      bindString(25, heavyItem)
    }
  }

  /**
   * Removes the flex data for one search string; any shipment sharing it then gets no fallback URL
   * from selectFallbackUrlForShipmentId.
   */
  override fun deleteFlexData(searchString: String) {
    write("FlexData.sq:deleteFlexData", """
        |DELETE FROM FlexData
        |WHERE searchString = ?
        """.trimMargin(), 1, "FlexData") {
      bindString(1, searchString)
    }
  }

  override fun deleteAll() {
    write("FlexData.sq:deleteAll", "DELETE FROM FlexData", 0, "FlexData")
  }
}
