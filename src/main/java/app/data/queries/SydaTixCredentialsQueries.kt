/*
 * Stores and reads per-item locker credentials in the SydaTixCredentials table through
 * SQLDelight's driver. Each public select method builds a small inner Query object. Its execute
 * runs a fixed SQL statement with the item id or timestamp encoded through the database's column
 * adapters, and its mapper turns each cursor row into a value. Each Query is tied to one of the
 * copy-on-write lists at the end of the class. Every write (insert and the three deletes) runs its
 * statement and then calls notifyQueries with those lists plus listener lists owned by other query
 * classes, so observers learn the table changed. A value must be encoded and decoded by the same
 * adapter, or reads will not match writes.
 */
package app.data.queries

import app.delivery2.LocationType
import app.delivery2.ParcelRegistrationView
import app.delivery2.SelectLockerUidAndAccessId
import app.delivery2.SelectWithChallengesForItemId
import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Needs the ParcelDatabase for its column adapters and for the listener lists of sibling query
 * classes; notifyQueries comes from TransacterImpl, which shares the same driver.
 */
class SydaTixCredentialsQueries(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), ParcelRegistrationView {
  /**
   * Each matching row maps to 1L, and an item without credentials returns no row, so presence is
   * told by whether a row exists, not by the value.
   */
  public override fun selectHasCredentialsForItemId(itemId: ItemId): Query<Long> =
      SelectHasCredentialsForItemIdQuery(itemId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * insert stores this flag as 1 or 0, so only 1L reads as true; a stored 0 gives false, and an
   * unknown item gives an empty result rather than false.
   */
  public override fun selectIsCourierAllowed(itemId: ItemId): Query<Boolean> =
      SelectIsCourierAllowedQuery(itemId) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Delegates to createLockerUidQuery, passing a mapper that wraps the two columns in the
   * generated data class.
   */
  public override fun selectLockerUidAndAccessId(itemId: ItemId): Query<SelectLockerUidAndAccessId> =
      createLockerUidQuery(itemId) { lockerUid, obletiaAccessId ->
    SelectLockerUidAndAccessId(
      lockerUid = lockerUid,
      obletiaAccessId = obletiaAccessId,
    )
  }

  /**
   * The comparison runs on the Long produced by createdAtAdapter, so it follows time order only as
   * far as that encoding does; the filter is strictly less-than, so a row stored with exactly this
   * timestamp is left out.
   */
  public override fun selectOldSydaTixCredentials(createdAt: Timestamp): Query<ItemId> =
      SelectOldSydaTixCredentialsQuery(createdAt) { cursor ->
    database.sydaTixCredentialsAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * COUNT(*) always yields exactly one row, so an unknown item gives 0L here, whereas
   * selectHasCredentialsForItemId gives no row at all.
   */
  public override fun selectSydaTixCredentialsCount(itemId: ItemId): Query<Long> =
      SelectSydaTixCredentialsCountQuery(itemId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * The join is INNER, so an item with credentials but no challenges returns nothing; an item with
   * three challenges returns three rows repeating the same credential fields. itemId_ and itemId__
   * hold the credential and challenge ids, which the join keeps equal.
   */
  public override fun selectWithChallengesForItemId(itemId: ItemId): Query<SelectWithChallengesForItemId>
      = createWithChallengesQuery(itemId) { itemId_, lockerName, lockerUid, obletiaAccessId, parcelToken,
      compartmentId, location, subscriptionKey, createdAt, lockerModel, compartmentCount,
      isCourierAllowed, itemId__, challenge, response ->
    SelectWithChallengesForItemId(
      itemId = itemId_,
      lockerName = lockerName,
      lockerUid = lockerUid,
      obletiaAccessId = obletiaAccessId,
      parcelToken = parcelToken,
      compartmentId = compartmentId,
      location = location,
      subscriptionKey = subscriptionKey,
      createdAt = createdAt,
      lockerModel = lockerModel,
      compartmentCount = compartmentCount,
      isCourierAllowed = isCourierAllowed,
      itemId_ = itemId__,
      challenge = challenge,
      response = response
    )
  }

  /**
   * The four nullable parameters line up with the nullable columns; Int values are widened to Long
   * because the driver binds integers only as Long.
   */
  public override fun insert(
    itemId: ItemId,
    lockerName: String,
    lockerUid: String,
    obletiaAccessId: String?,
    parcelToken: String,
    compartmentId: Int,
    location: LocationType,
    subscriptionKey: String,
    createdAt: Timestamp,
    lockerModel: String?,
    compartmentCount: Int?,
    isCourierAllowed: Boolean,
  ) {
    // Placeholders are numbered from 1 and bound in the order of the column list; the 12 passed
    // here is the parameter count and has to match the number of binds below.
    driver.execute(-1787980175, """
        |INSERT INTO SydaTixCredentials(
        |    itemId,
        |    lockerName,
        |    lockerUid,
        |    obletiaAccessId,
        |    parcelToken,
        |    compartmentId,
        |    location,
        |    subscriptionKey,
        |    createdAt,
        |    lockerModel,
        |    compartmentCount,
        |    isCourierAllowed
        |) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 12) {
          bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
          bindString(2, lockerName)
          bindString(3, lockerUid)
          // obletiaAccessId, lockerModel and compartmentCount are the only nullable columns, so they
          // may bind SQL NULL.
          bindString(4, obletiaAccessId)
          bindString(5, parcelToken)
          // compartmentId is read back with toInt at cursor index 5, so values outside Int range
          // would not round-trip.
          bindLong(6, compartmentId.toLong())
          // location is stored as the Long from locationAdapter and must be decoded by the same
          // adapter at index 6 of the joined query.
          bindLong(7, database.sydaTixCredentialsAdapter.locationAdapter.encode(location))
          bindString(8, subscriptionKey)
          bindLong(9, database.sydaTixCredentialsAdapter.createdAtAdapter.encode(createdAt))
          bindString(10, lockerModel)
          // The safe call keeps a null compartmentCount as SQL NULL instead of turning it into 0.
          bindLong(11, compartmentCount?.toLong())
          // Encodes true as 1L and false as 0L, matching the == 1L checks used when reading.
          bindLong(12, if (isCourierAllowed) 1L else 0L)
        }
    // Every write to SydaTixCredentials invalidates the same set of listeners, including client,
    // image and delivery listeners whose queries may read this table. A new query that reads it
    // must be added to all four of these lists.
    notifyQueries(-1787980175, { database.sydaTixCredentialsQueries.hasCredentialsQueries +
        database.sydaTixCredentialsQueries.courierAllowedQueries + database.clientQueries.listeners +
        database.imageQueries.listeners + database.deliveryQueries.listeners +
        database.sydaTixCredentialsQueries.withChallengesQueries +
        database.sydaTixCredentialsQueries.lockerUidAndAccessIdQueries +
        database.sydaTixCredentialsQueries.countQueries +
        database.sydaTixCredentialsQueries.oldCredentialsQueries + database.imageQueries.credentialListeners })
  }

  public override fun deleteAll() {
    // This has no WHERE clause, so it clears the whole table. The challenge rows in
    // SydaTixChallenges are not touched here.
    driver.execute(-1796918493, """DELETE FROM SydaTixCredentials""", 0)
    notifyQueries(-1796918493, { database.sydaTixCredentialsQueries.hasCredentialsQueries +
        database.sydaTixCredentialsQueries.courierAllowedQueries + database.clientQueries.listeners +
        database.imageQueries.listeners + database.deliveryQueries.listeners +
        database.sydaTixCredentialsQueries.withChallengesQueries +
        database.sydaTixCredentialsQueries.lockerUidAndAccessIdQueries +
        database.sydaTixCredentialsQueries.countQueries +
        database.sydaTixCredentialsQueries.oldCredentialsQueries + database.imageQueries.credentialListeners })
  }

  /**
   * Removes only the listed ids; ids with no row are simply not matched. The placeholder group for
   * the IN clause comes from createArguments, sized by the collection.
   */
  public override fun deleteByItemIds(itemId: Collection<ItemId>) {
    val itemIdIndexes = createArguments(count = itemId.size)
    driver.execute(null, """
    |DELETE FROM SydaTixCredentials
    |WHERE itemId IN $itemIdIndexes
    """.trimMargin(), itemId.size) {
          // SQL parameters are 1-based, so element 0 binds to position 1; for ids [a, b], a goes
          // to 1 and b to 2, in the collection's iteration order.
          itemId.forEachIndexed { index, item ->
                  bindString(index + 1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(item))
                 }
        }
    notifyQueries(-885662503, { database.sydaTixCredentialsQueries.hasCredentialsQueries +
        database.sydaTixCredentialsQueries.courierAllowedQueries + database.clientQueries.listeners +
        database.imageQueries.listeners + database.deliveryQueries.listeners +
        database.sydaTixCredentialsQueries.withChallengesQueries +
        database.sydaTixCredentialsQueries.lockerUidAndAccessIdQueries +
        database.sydaTixCredentialsQueries.countQueries +
        database.sydaTixCredentialsQueries.oldCredentialsQueries + database.imageQueries.credentialListeners })
  }

  /**
   * Keeps every credential whose itemId still has a row in ShipmentItem and drops the rest, so it
   * finds rows only once their ShipmentItem rows are gone.
   */
  public override fun deleteOrphans() {
    driver.execute(1514035565, """
    |DELETE
    |FROM SydaTixCredentials
    |WHERE NOT EXISTS
    |(
    |  SELECT 1
    |  FROM ShipmentItem
    |  WHERE ShipmentItem.itemId = SydaTixCredentials.itemId
    |)
    """.trimMargin(), 0)
    notifyQueries(1514035565, { database.sydaTixCredentialsQueries.hasCredentialsQueries +
        database.sydaTixCredentialsQueries.courierAllowedQueries + database.clientQueries.listeners +
        database.imageQueries.listeners + database.deliveryQueries.listeners +
        database.sydaTixCredentialsQueries.withChallengesQueries +
        database.sydaTixCredentialsQueries.lockerUidAndAccessIdQueries +
        database.sydaTixCredentialsQueries.countQueries +
        database.sydaTixCredentialsQueries.oldCredentialsQueries + database.imageQueries.credentialListeners })
  }

  /**
   * Reads all fifteen columns by position; the nullable ones at 3, 9 and 10 are read without !!,
   * and every other column throws NullPointerException if the stored value is NULL. Column 12 is
   * decoded with the challenges adapter, not the credentials one.
   */
  public fun <T : Any> createWithChallengesQuery(itemId: ItemId, mapper: (ItemId, String, String, String?,
      String, Int, LocationType, String, Timestamp, String?, Int?, Boolean, ItemId, String,
      String) -> T): Query<T> =
      WithChallengesForItemIdQuery(itemId) { cursor ->
    mapper(
      database.sydaTixCredentialsAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getLong(5)!!.toInt(),
      database.sydaTixCredentialsAdapter.locationAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      database.sydaTixCredentialsAdapter.createdAtAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getLong(10)?.toInt(),
      cursor.getLong(11)!! == 1L,
      database.sydaTixChallengesAdapter.itemIdAdapter.decode(cursor.getString(12)!!),
      cursor.getString(13)!!,
      cursor.getString(14)!!
    )
  }

  /**
   * obletiaAccessId at index 1 may be null. lockerUid at index 0 is asserted non-null.
   */
  public fun <T : Any> createLockerUidQuery(itemId: ItemId, mapper: (String, String?) -> T):
      Query<T> = LockerUidAndAccessIdQuery(itemId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  /**
   * Each inner query hands its listener list to Query, where SQLDelight keeps the query while it
   * has listeners; that is how the notifyQueries calls above reach it. The itemId is fixed at
   * creation and bound again on every execute.
   */
  private inner class SelectHasCredentialsForItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(hasCredentialsQueries, mapper) {
    /**
     * Matches by the encoded id, so the same itemIdAdapter used by insert must be used here or no
     * row will match.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1919704602, """
    |SELECT 1
    |FROM SydaTixCredentials
    |WHERE itemId = ?
    """.trimMargin(), 1) {
          bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
        }

    /**
     * The label only names the query for logging and debugging; it takes no part in execution.
     */
    public override fun toString(): String = "SydaTixCredentials.sq:selectHasCredentialsForItemId"
  }

  /**
   * Returns one row per stored credential for the item; the mapper in selectIsCourierAllowed turns
   * each into a Boolean.
   */
  private inner class SelectIsCourierAllowedQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(courierAllowedQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(-1744863852, """
    |SELECT isCourierAllowed
    |FROM SydaTixCredentials
    |WHERE itemId = ?
    """.trimMargin(), 1) {
          bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
        }

    public override fun toString(): String = "SydaTixCredentials.sq:selectIsCourierAllowed"
  }

  /**
   * Registered under oldCredentialsQueries, which every write in this class notifies, so results
   * refresh after inserts and deletes.
   */
  private inner class SelectOldSydaTixCredentialsQuery<out T : Any>(
    public val createdAt: Timestamp,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(oldCredentialsQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(1840908404, """
    |SELECT itemId
    |FROM SydaTixCredentials
    |WHERE createdAt < ?
    """.trimMargin(), 1) {
          // Encoded with the same createdAtAdapter as insert, so the less-than compares like with
          // like.
          bindLong(1, database.sydaTixCredentialsAdapter.createdAtAdapter.encode(createdAt))
        }

    public override fun toString(): String =
        "SydaTixCredentials.sq:selectOldSydaTixCredentials"
  }

  /**
   * Always produces one row, so a mapper reading column 0 with !! cannot fail on an unknown item.
   */
  private inner class SelectSydaTixCredentialsCountQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(countQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(1521413348, """
    |SELECT COUNT(*)
    |FROM SydaTixCredentials
    |WHERE itemId = ?
    """.trimMargin(), 1) {
          bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
        }

    public override fun toString(): String =
        "SydaTixCredentials.sq:selectSydaTixCredentialsCount"
  }

  /**
   * Feeds createWithChallengesQuery, whose mapper depends on the column layout described on
   * execute below.
   */
  private inner class WithChallengesForItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(withChallengesQueries, mapper) {
    /**
     * SELECT * relies on column order: the twelve SydaTixCredentials columns come first (indexes 0
     * to 11), then the three SydaTixChallenges columns (12 to 14). Adding or reordering columns in
     * either table shifts these indexes and breaks the mapper.
     */
    public override fun execute(): SqlCursor =
        driver.executeQuery(987104914, """
    |SELECT * FROM SydaTixCredentials AS credential
    |INNER JOIN SydaTixChallenges AS challenge ON credential.itemId = challenge.itemId
    |WHERE credential.itemId = ?
    """.trimMargin(), 1) {
          bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
        }

    public override fun toString(): String =
        "SydaTixCredentials.sq:selectWithChallengesForItemId"
  }

  /**
   * Selects two named columns, so unlike the joined query it does not depend on the tables' column
   * order.
   */
  private inner class LockerUidAndAccessIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(lockerUidAndAccessIdQueries, mapper) {
    public override fun execute(): SqlCursor =
        driver.executeQuery(1084877549, """
    |SELECT lockerUid, obletiaAccessId
    |FROM SydaTixCredentials
    |WHERE itemId = ?
    """.trimMargin(), 1) {
          bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
        }

    public override fun toString(): String =
        "SydaTixCredentials.sq:selectLockerUidAndAccessId"
  }

  /**
   * notifyQueries walks these lists while queries may add or remove themselves; copyOnWriteList
   * lets that happen by iterating over a snapshot. They are filled only after construction, when
   * queries are first created.
   */
  internal val hasCredentialsQueries:
      MutableList<Query<*>> = copyOnWriteList()

  internal val courierAllowedQueries:
      MutableList<Query<*>> = copyOnWriteList()

  internal val oldCredentialsQueries:
      MutableList<Query<*>> = copyOnWriteList()

  internal val countQueries:
      MutableList<Query<*>> = copyOnWriteList()

  internal val withChallengesQueries:
      MutableList<Query<*>> = copyOnWriteList()

  internal val lockerUidAndAccessIdQueries:
      MutableList<Query<*>> = copyOnWriteList()
}
