/*
 * Builds read-only lookups over the Item, Custom and Status tables, keyed by a shipment or item
 * id, and turns each result row into a typed value. Most lookups come in two forms. One takes a
 * caller mapper that receives the raw columns. The other calls it with a mapper that builds the
 * matching row class. The generic form creates a private inner Query subclass that captures the
 * id, encodes and binds it through the database adapters when executed, and reads columns by
 * position. Each inner query class passes one of the copy-on-write lists held here to its Query
 * constructor, so every instance of a given lookup shares that list whatever id it was built with.
 */
package app.data.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import app.delivery2.FlexShipmentInfo
import app.delivery2.SelectConsignorName
import app.delivery2.SelectIncomingPostalCodes
import app.delivery2.SelectLatestEventTime
import app.delivery2.SelectSenderNameForItemId
import app.delivery2.SelectSenderNameForShipmentId
import app.delivery2.SelectShipmentAddedData
import app.delivery2.SelectShipmentAndTrackingName
import app.delivery2.SelectStatus
import app.delivery2.SelectConsigneeCountryCodeForShipmentId
import app.delivery2.SelectConsigneeCountryCodeForShipmentIds
import app.di.Direction
import time.Timestamp

/**
 * Extends TransacterImpl over the same driver the queries use. databaseImpl supplies the adapters
 * that convert ShipmentId, ItemId, Timestamp and Direction to and from stored column values.
 */
class ShipmentQueries(private val driver: SqlDriver, private val databaseImpl: ShipmentDatabaseImpl) : TransacterImpl(driver), ShipmentService.Queries {
  // Live queries that get notified when their tables change
  internal val consignorName: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Each list from here down is passed to exactly one inner query class, matching the lookup of
   * the same name.
   */
  internal val consigneeCountryCodeForShipmentId: MutableList<Query<*>> = copyOnWriteList()

  internal val flexShipmentInfo: MutableList<Query<*>> = copyOnWriteList()

  internal val senderNameForShipmentId: MutableList<Query<*>> = copyOnWriteList()

  internal val incomingPostalCodes: MutableList<Query<*>> = copyOnWriteList()

  internal val status: MutableList<Query<*>> = copyOnWriteList()

  internal val consigneeCountryCodeForShipmentIds: MutableList<Query<*>> = copyOnWriteList()

  internal val senderNameForItemId: MutableList<Query<*>> = copyOnWriteList()

  internal val latestEventTime: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Serves searchStringForShipmentId, the only lookup that has no generic mapper overload.
   */
  internal val searchStringForShipmentId: MutableList<Query<*>> = copyOnWriteList()

  internal val shipmentAndTrackingName: MutableList<Query<*>> = copyOnWriteList()

  internal val shipmentAddedData: MutableList<Query<*>> = copyOnWriteList()

  /**
   * The mapper gets the single column as a nullable String. The SQL's CASE only substitutes the
   * fixed fallback name for a NULL customName on an existing row; it does not supply a row when
   * none exists.
   */
  public override fun <T : Any> consignorName(shipmentId: ShipmentId, mapper: (expr: String?) -> T): Query<T> = ConsignorNameQuery(shipmentId) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun consignorName(shipmentId: ShipmentId): Query<SelectConsignorName> = consignorName(shipmentId) { expr ->
    SelectConsignorName(expr)
  }

  public override fun <T : Any> consigneeCountryCodeForShipmentId(shipmentId: ShipmentId, mapper: (consigneeCountryCode: String?) -> T): Query<T> = ConsigneeCountryCodeForShipmentIdQuery(shipmentId) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun consigneeCountryCodeForShipmentId(shipmentId: ShipmentId): Query<SelectConsigneeCountryCodeForShipmentId> = consigneeCountryCodeForShipmentId(shipmentId) { consigneeCountryCode ->
    SelectConsigneeCountryCodeForShipmentId(consigneeCountryCode)
  }

  /**
   * The six columns reach the mapper in SELECT order. The same shipmentId is passed five times
   * because the SQL has five placeholders: four in subqueries and one in the outer WHERE.
   */
  public override fun <T : Any> flexShipmentInfo(shipmentId: ShipmentId, mapper: (
    customName: String?,
    expr: String?,
    customName_: String?,
    customName__: String?,
    description: String?,
    imageUrlFlex: String?
  ) -> T): Query<T> = FlexShipmentInfoQuery(shipmentId, shipmentId, shipmentId, shipmentId, shipmentId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public override fun flexShipmentInfo(shipmentId: ShipmentId): Query<FlexShipmentInfo> = flexShipmentInfo(shipmentId) { customName, expr, customName_, customName__, description, imageUrlFlex ->
    FlexShipmentInfo(
      customName,
      expr,
      customName_,
      customName__,
      description,
      imageUrlFlex
    )
  }

  /**
   * Returns the customName of the lowest-pos Confirmation entry, not of a Sender entry;
   * senderNameForItemId is the lookup that reads Sender rows.
   */
  public override fun <T : Any> senderNameForShipmentId(shipmentId: ShipmentId, mapper: (customName: String?) -> T): Query<T> = SenderNameForShipmentIdQuery(shipmentId) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun senderNameForShipmentId(shipmentId: ShipmentId): Query<SelectSenderNameForShipmentId> = senderNameForShipmentId(shipmentId) { customName ->
    SelectSenderNameForShipmentId(customName)
  }

  /**
   * The postal codes come back as one customName string taken from a single Custom row, not as one
   * row per code.
   */
  public override fun <T : Any> incomingPostalCodes(shipmentId: ShipmentId, mapper: (customName: String?) -> T): Query<T> = IncomingPostalCodesQuery(shipmentId) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun incomingPostalCodes(shipmentId: ShipmentId): Query<SelectIncomingPostalCodes> = incomingPostalCodes(shipmentId) { customName ->
    SelectIncomingPostalCodes(customName)
  }

  /**
   * The parameter is called id here but is encoded with the same shipment id adapter as the other
   * lookups.
   */
  public override fun <T : Any> status(id: ShipmentId, mapper: (content: String?) -> T): Query<T> = StatusQuery(id) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun status(id: ShipmentId): Query<SelectStatus> = status(id) { content ->
    SelectStatus(content)
  }

  public override fun <T : Any> consigneeCountryCodeForShipmentIds(shipmentId: ShipmentId, mapper: (consigneeCountryCode: String?) -> T): Query<T> = ConsigneeCountryCodeForShipmentIdsQuery(shipmentId) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun consigneeCountryCodeForShipmentIds(shipmentId: ShipmentId): Query<SelectConsigneeCountryCodeForShipmentIds> = consigneeCountryCodeForShipmentIds(shipmentId) { consigneeCountryCode ->
    SelectConsigneeCountryCodeForShipmentIds(consigneeCountryCode)
  }

  /**
   * This is the only lookup keyed by ItemId, so its binding uses the custom table's itemId adapter
   * instead of the shipment adapter.
   */
  public override fun <T : Any> senderNameForItemId(itemId: ItemId, mapper: (customName: String?) -> T): Query<T> = SenderNameForItemIdQuery(itemId) { cursor ->
    mapper(cursor.getString(0))
  }

  public override fun senderNameForItemId(itemId: ItemId): Query<SelectSenderNameForItemId> = senderNameForItemId(itemId) { customName ->
    SelectSenderNameForItemId(customName)
  }

  /**
   * The shipment id column and dateAdded are read with !! before being decoded through adapters. A
   * NULL in either therefore throws while the row is mapped, so it never reaches the mapper.
   * latestEventTime is passed on as a nullable Long.
   */
  public override fun <T : Any> latestEventTime(consumerId: ShipmentId, mapper: (
    shipmentId: ShipmentId,
    latestEventTime: Long?,
    dateAdded: Timestamp
  ) -> T): Query<T> = LatestEventTimeQuery(consumerId) { cursor ->
    mapper(
      databaseImpl.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      databaseImpl.itemAdapter.dateAddedAdapter.decode(cursor.getLong(2)!!)
    )
  }

  public override fun latestEventTime(consumerId: ShipmentId): Query<SelectLatestEventTime> = latestEventTime(consumerId) { shipmentId, latestEventTime, dateAdded ->
    SelectLatestEventTime(
      shipmentId,
      latestEventTime,
      dateAdded
    )
  }

  /**
   * Reads the raw searchString with no mapper step. The !! makes a NULL column throw
   * NullPointerException when that row is read.
   */
  public override fun searchStringForShipmentId(shipmentId: ShipmentId): Query<String> = SearchStringForShipmentIdQuery(shipmentId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Column 0 is forced non-null with !!, and column 1 is decoded back into a ShipmentId. Columns 8
   * to 10 come from the LEFT JOINed Sender entry and are null when the shipment has none.
   */
  public override fun <T : Any> shipmentAndTrackingName(shipmentId: ShipmentId, mapper: (
    searchString: String,
    shipmentId_: ShipmentId,
    trackingName: String?,
    trackingNumber: String?,
    description: String?,
    imageUrlFlex: String?,
    consigneeEmail: String?,
    consigneePhone: String?,
    customName: String?,
    imageUrl: String?,
    consigneeCountryCode: String?
  ) -> T): Query<T> = ShipmentAndTrackingNameQuery(shipmentId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      databaseImpl.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)
    )
  }

  public override fun shipmentAndTrackingName(shipmentId: ShipmentId): Query<SelectShipmentAndTrackingName> = shipmentAndTrackingName(shipmentId) { searchString, shipmentId_, trackingName, trackingNumber, description, imageUrlFlex, consigneeEmail, consigneePhone, customName, imageUrl, consigneeCountryCode ->
    SelectShipmentAndTrackingName(
      searchString,
      shipmentId_,
      trackingName,
      trackingNumber,
      description,
      imageUrlFlex,
      consigneeEmail,
      consigneePhone,
      customName,
      imageUrl,
      consigneeCountryCode
    )
  }

  /**
   * Column 3 is stored as a Long and decoded to Direction by the item adapter. Column 4 is decoded
   * by the custom table's itemId adapter. Both are read with !!, so NULLs there throw instead of
   * reaching the mapper.
   */
  public override fun <T : Any> shipmentAddedData(shipmentId: ShipmentId, mapper: (
    customName: String?,
    customName_: String?,
    signedUrl: String?,
    direction: Direction,
    itemId: ItemId
  ) -> T): Query<T> = ShipmentAddedDataQuery(shipmentId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      databaseImpl.itemAdapter.directionAdapter.decode(cursor.getLong(3)!!),
      databaseImpl.customAdapter.itemIdAdapter.decode(cursor.getString(4)!!)
    )
  }

  public override fun shipmentAddedData(shipmentId: ShipmentId): Query<SelectShipmentAddedData> = shipmentAddedData(shipmentId) { customName, customName_, signedUrl, direction, itemId ->
    SelectShipmentAddedData(
      customName,
      customName_,
      signedUrl,
      direction,
      itemId
    )
  }

  /**
   * As an inner class it reads driver and databaseImpl from the enclosing ShipmentQueries. The
   * shipmentId it captures is bound on every execute, including re-runs.
   */
  private inner class ConsignorNameQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(consignorName, mapper) {
    /**
     * Returns one row for each matching Consignor entry, and no rows when there is none.
     * trimMargin strips the leading pipe characters before the SQL reaches the driver.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -1_954_607_495, sql = """
        |SELECT CASE WHEN Custom.customName IS NOT NULL THEN Custom.customName
        |       ELSE 'Acme Parcel' END
        |FROM Custom
        |WHERE Custom.itemId = ? AND Custom.type = 'Consignor'
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    /**
     * This label identifies the query in logs and debugging output; it plays no part in execution.
     */
    override fun toString(): String = "Shipment.sq:consignorName"
  }

  private inner class ConsigneeCountryCodeForShipmentIdQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(consigneeCountryCodeForShipmentId, mapper) {
    /**
     * Filters only on itemId, not on type, so any Custom entry for the id can supply the code. The
     * one with the lowest pos wins, and an id with no entries yields an empty result.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 1_647_713_777, sql = """
        |SELECT Custom.consigneeCountryCode
        |FROM Custom
        |WHERE Custom.itemId = ?
        |ORDER BY Custom.pos
        |LIMIT 1
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:consigneeCountryCodeForShipmentId"
  }

  /**
   * The five ids are kept as separate properties only to fill the five placeholders. The callers
   * shown always pass the same value to all of them.
   */
  private inner class FlexShipmentInfoQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    public val shipmentId__: ShipmentId,
    public val shipmentId___: ShipmentId,
    public val shipmentId____: ShipmentId,
    public val shipmentId_____: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(flexShipmentInfo, mapper) {
    /**
     * Placeholders are numbered in text order, so positions 1 to 4 belong to the subqueries and
     * position 5 to the outer WHERE. That is why shipmentId, the first constructor argument, is
     * bound last. For id S1, all five positions receive encoded S1. A User entry with a NULL
     * customName then yields NULL in column 0 and the fallback name in column 1. With no User
     * entry the outer query returns no rows at all, even if Consignee or Item data exists.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -1_888_240_327, sql = """
        |SELECT c.customName, CASE WHEN c.customName IS NOT NULL THEN c.customName
        |                       ELSE 'Acme Parcel' END, (
        |    SELECT Custom.customName
        |    FROM Custom
        |    WHERE Custom.itemId = ? AND Custom.type = 'Consignee'), (
        |    SELECT Custom.customName
        |    FROM Custom
        |    WHERE Custom.itemId = ? AND Custom.type = 'Consignor'), (
        |    SELECT Item.description
        |    FROM Item
        |    WHERE Item.shipmentId = ?
        |    LIMIT 1), (
        |    SELECT Item.imageUrlFlex
        |    FROM Item
        |    WHERE Item.shipmentId = ?
        |    LIMIT 1)
        |FROM Custom c
        |WHERE c.type = 'User' AND c.itemId = ?
        """.trimMargin(), parameters = 5, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId__))
      bindString(2, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId___))
      bindString(3, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId____))
      bindString(4, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId_____))
      bindString(5, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:flexShipmentInfo"
  }

  private inner class SenderNameForShipmentIdQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(senderNameForShipmentId, mapper) {
    /**
     * Takes the customName of the Confirmation entry with the lowest pos; with no such entry the
     * result is empty.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 1_751_667_471, sql = """
        |SELECT Custom.customName
        |FROM Custom
        |WHERE Custom.itemId = ? AND Custom.type = 'Confirmation'
        |ORDER BY Custom.pos
        |LIMIT 1
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:senderNameForShipmentId"
  }

  private inner class IncomingPostalCodesQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(incomingPostalCodes, mapper) {
    /**
     * Takes the customName of the lowest-pos IncomingPostalCodes entry for the id.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -1_905_553_231, sql = """
        |SELECT Custom.customName
        |FROM Custom
        |WHERE Custom.itemId = ?
        |  AND Custom.type = 'IncomingPostalCodes'
        |ORDER BY Custom.pos
        |LIMIT 1
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:incomingPostalCodes"
  }

  private inner class StatusQuery<out T : Any>(
    public val id: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(status, mapper) {
    /**
     * Reads from the Status table, where DESC makes the highest position win. For example, Status
     * rows at positions 1, 2 and 5 return the content at position 5.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 441_635_212, sql = """
        |SELECT Status.content
        |FROM Status
        |WHERE Status.itemId = ? AND Status.type = 'Status'
        |ORDER BY Status.position DESC
        |LIMIT 1
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(id))
    })

    override fun toString(): String = "Shipment.sq:status"
  }

  private inner class ConsigneeCountryCodeForShipmentIdsQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(consigneeCountryCodeForShipmentIds, mapper) {
    /**
     * Unlike the singular variant, there is no ORDER BY here. When several Custom rows share the
     * id, the query itself does not fix which row's code is returned.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 448_557_264, sql = """
        |SELECT Custom.consigneeCountryCode
        |FROM Custom
        |WHERE Custom.itemId = ?
        |LIMIT 1
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:consigneeCountryCodeForShipmentIds"
  }

  private inner class SenderNameForItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(senderNameForItemId, mapper) {
    /**
     * Column names are unqualified. With no LIMIT, every Sender entry for the item produces its
     * own result row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 2_026_323_989, sql = """
        |SELECT customName
        |FROM Custom
        |WHERE itemId = ? AND type = 'Sender'
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.customAdapter.itemIdAdapter.encode(itemId))
    })

    override fun toString(): String = "Shipment.sq:senderNameForItemId"
  }

  private inner class LatestEventTimeQuery<out T : Any>(
    public val consumerId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(latestEventTime, mapper) {
    /**
     * The consumerId parameter is matched against Item.shipmentId. One row comes back for each
     * Item row of the shipment.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 768_927_326, sql = """
        |SELECT Item.shipmentId, Item.latestEventTime, Item.dateAdded
        |FROM Item
        |WHERE Item.shipmentId = ?
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(consumerId))
    })

    override fun toString(): String = "Shipment.sq:latestEventTime"
  }

  private inner class SearchStringForShipmentIdQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(searchStringForShipmentId, mapper) {
    /**
     * Yields one searchString per Item row of the shipment, so a shipment with several items gives
     * several results.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 2_052_350_926, sql = """
        |SELECT Item.searchString
        |FROM Item
        |WHERE Item.shipmentId = ?
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:searchStringForShipmentId"
  }

  private inner class ShipmentAndTrackingNameQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(shipmentAndTrackingName, mapper) {
    /**
     * Item rows with a NULL trackingName are excluded. Because the Sender join has no limit, each
     * extra Sender entry for the shipment repeats the Item columns in another row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = -2_134_965_163, sql = """
        |SELECT Item.searchString, Item.shipmentId, Item.trackingName, Item.trackingNumber, Item.description,
        |       Item.imageUrlFlex, Item.consigneeEmail, Item.consigneePhone, c.customName, c.imageUrl, c.consigneeCountryCode
        |FROM Item
        |LEFT JOIN Custom c ON Item.shipmentId = c.itemId AND c.type = 'Sender'
        |WHERE Item.shipmentId = ? AND
        |Item.trackingName IS NOT NULL
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    override fun toString(): String = "Shipment.sq:shipmentAndTrackingName"
  }

  private inner class ShipmentAddedDataQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (SqlCursor) -> T
  ) : Query<T>(shipmentAddedData, mapper) {
    /**
     * The two LEFT JOINs attach the User and SignedShipmentId entries, and LIMIT 1 keeps a single
     * row even when the joins multiply rows. A shipment with no Item row returns nothing, whatever
     * Custom entries it has.
     */
    override fun execute(): SqlCursor = driver.executeQuery(identifier = 55_971_807, sql = """
        |SELECT c.customName, c1.customName, c1.signedUrl, Item.direction, Item.itemId
        |FROM Item
        |LEFT JOIN Custom c ON Item.shipmentId = c.itemId AND c.type = 'User'
        |LEFT JOIN Custom c1 ON Item.shipmentId = c1.itemId AND c1.type = 'SignedShipmentId'
        |WHERE Item.shipmentId = ?
        |ORDER BY c.itemId
        |LIMIT 1
        """.trimMargin(), parameters = 1, binders = {
      bindString(1, databaseImpl.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
    })

    /**
     * The label follows the same file-colon-name pattern as the other query classes.
     */
    override fun toString(): String = "Shipment.sq:shipmentAddedData"
  }
}
