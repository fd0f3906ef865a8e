/*
 * Keeps locker credentials for each item in SydaTixCredentials and reads parts of them back. These
 * reads cover the locker uid and access id, the courier flag, whether a row exists, a count, items
 * older than a time, and a full row joined with its challenges. Selects bind the encoded itemId
 * and decode columns by position through sydaTixCredentialsAdapter. Writes go through the
 * inherited write with the table name. The courier flag is kept as a long, and only 1 reads as
 * true.
 */
package com.zendeno.persistence.persistence

import com.zendeno.data.ItemId
import com.zendeno.persistence.PersistedSydatixLocation
import com.zendeno.persistence.SelectLockerUidAndAccessId
import com.zendeno.persistence.SelectWithChallengesForItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

internal class SydaTixCredentialsQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.SydaTixCredentialsQueries {
  /**
   * Includes SydaTixChallenges because selectWithChallengesForItemId joins that table.
   */
  override val readTables: Set<String> = setOf("SydaTixCredentials", "SydaTixChallenges")

  /**
   * Delegates to the mapper overload, passing the generated row constructor.
   */
  override fun selectLockerUidAndAccessId(itemId: ItemId): Query<SelectLockerUidAndAccessId> =
      selectLockerUidAndAccessId(itemId, ::SelectLockerUidAndAccessId)

  /**
   * The access id may be NULL, but the locker uid must not be, or the !! throws.
   */
  override fun <T : Any> selectLockerUidAndAccessId(itemId: ItemId, mapper: (
    locker_uid: String,
    obletia_access_id: String?
  ) -> T): Query<T> = query("SydaTixCredentials.sq:selectLockerUidAndAccessId", """
      |SELECT lockerUid, obletiaAccessId
      |FROM SydaTixCredentials
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(cursor.getString(0)!!, cursor.getString(1))
  }

  /**
   * Only a stored value of 1 maps to true; 0 or any other number gives false.
   */
  override fun selectIsCourierAllowed(itemId: ItemId): Query<Boolean> =
      query("SydaTixCredentials.sq:selectIsCourierAllowed", """
      |SELECT isCourierAllowed
      |FROM SydaTixCredentials
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Returns the constant 1 once per matching row and no row when the item has no credentials.
   * Callers therefore check whether a result exists, not what its value is.
   */
  override fun selectHasCredentialsForItemId(itemId: ItemId): Query<Long> =
      query("SydaTixCredentials.sq:selectHasCredentialsForItemId", """
      |SELECT 1
      |FROM SydaTixCredentials
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    cursor.getLong(0)!!
  }

  override fun insertInstructions(
    itemId: ItemId,
    lockerName: String,
    lockerUid: String,
    obletiaAccessId: String?,
    parcelToken: String,
    compartmentId: Int,
    location: PersistedSydatixLocation,
    subscriptionKey: String,
    createdAt: Instant,
    lockerModel: String?,
    compartmentCount: Int?,
    isCourierAllowed: Boolean
  ) {
    val adapter = database.sydaTixCredentialsAdapter
    write("SydaTixCredentials.sq:insertInstructions", """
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
        """.trimMargin(), 12, "SydaTixCredentials") {
      bindString(1, adapter.itemIdAdapter.encode(itemId))
      bindString(2, lockerName)
      bindString(3, lockerUid)
      bindString(4, obletiaAccessId)
      bindString(5, parcelToken)
      // The Int is widened to a long for storage; selectWithChallengesForItemId narrows it back
      // with toInt.
      bindLong(6, compartmentId.toLong())
      bindLong(7, adapter.locationAdapter.encode(location))
      bindString(8, subscriptionKey)
      bindLong(9, adapter.createdAtAdapter.encode(createdAt))
      bindString(10, lockerModel)
      // A null count binds SQL NULL and reads back as null through getLong(10)?.toInt().
      bindLong(11, compartmentCount?.toLong())
      bindLong(12, isCourierAllowed.toLong())
    }
  }

  override fun selectWithChallengesForItemId(itemId: ItemId): Query<SelectWithChallengesForItemId> =
      selectWithChallengesForItemId(itemId, ::SelectWithChallengesForItemId)

  /**
   * SELECT * over the join yields the credential columns at positions 0 to 11 and the challenge
   * columns at 12 to 14, in table declaration order. The mapper decodes by those positions, so a
   * column added to either table shifts them. The INNER JOIN gives one row per challenge, so two
   * challenges produce two rows that repeat the credential values. Credentials without any
   * challenge yield nothing.
   */
  override fun <T : Any> selectWithChallengesForItemId(itemId: ItemId, mapper: (
    item_id: ItemId,
    lockerName: String,
    lockerUid: String,
    obletia_access_id: String?,
    parcel_token: String,
    compartment_id: Int,
    location: PersistedSydatixLocation,
    subscription_key: String,
    createdAt: Instant,
    locker_model: String?,
    compartment_count: Int?,
    is_courier_allowed: Boolean,
    item_id_: ItemId,
    challenge: String,
    response: String
  ) -> T): Query<T> = query("SydaTixCredentials.sq:selectWithChallengesForItemId", """
      |SELECT * FROM SydaTixCredentials AS credential
      |INNER JOIN SydaTixChallenges AS challenge ON credential.itemId = challenge.itemId
      |WHERE credential.itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    val adapter = database.sydaTixCredentialsAdapter
    mapper(
      adapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getLong(5)!!.toInt(),
      adapter.locationAdapter.decode(cursor.getLong(6)!!),
      cursor.getString(7)!!,
      adapter.createdAtAdapter.decode(cursor.getLong(8)!!),
      cursor.getString(9),
      cursor.getLong(10)?.toInt(),
      cursor.getLong(11)!! == 1L,
      database.sydaTixChallengesAdapter.itemIdAdapter.decode(cursor.getString(12)!!),
      cursor.getString(13)!!,
      cursor.getString(14)!!
    )
  }

  /**
   * COUNT(*) always returns exactly one row, holding 0 when the item has no credentials.
   */
  override fun selectSydaTixCredentialsCount(itemId: ItemId): Query<Long> =
      query("SydaTixCredentials.sq:selectSydaTixCredentialsCount", """
      |SELECT COUNT(*)
      |FROM SydaTixCredentials
      |WHERE itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Strictly older only: a row whose createdAt equals the bound time is not returned.
   */
  override fun selectOldSydaTixCredentials(createdAt: Instant): Query<ItemId> =
      query("SydaTixCredentials.sq:selectOldSydaTixCredentials", """
      |SELECT itemId
      |FROM SydaTixCredentials
      |WHERE createdAt < ?
      """.trimMargin(), 1, binders = {
    bindLong(1, database.sydaTixCredentialsAdapter.createdAtAdapter.encode(createdAt))
  }) { cursor ->
    database.sydaTixCredentialsAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  override fun deleteCredentialsForItemId(itemId: Collection<ItemId>) {
    // The placeholder list is built for the id count, so the SQL text varies between calls and
    // cached is false.
    val itemIdIndexes = createArguments(count = itemId.size)
    write("SydaTixCredentials.sq:deleteCredentialsForItemId", """
        |DELETE FROM SydaTixCredentials
        |WHERE itemId IN $itemIdIndexes
        """.trimMargin(), itemId.size, "SydaTixCredentials", cached = false) {
      itemId.forEachIndexed { index, id ->
        bindString(index + 1, database.sydaTixCredentialsAdapter.itemIdAdapter.encode(id))
      }
    }
  }

  /**
   * Deletes credentials whose item has no ShipmentItem row.
   */
  override fun deleteOrphans() {
    write("SydaTixCredentials.sq:deleteOrphans", """
        |DELETE
        |FROM SydaTixCredentials
        |WHERE NOT EXISTS
        |(
        |  SELECT 1
        |  FROM ShipmentItem
        |  WHERE ShipmentItem.itemId = SydaTixCredentials.itemId
        |)
        """.trimMargin(), 0, "SydaTixCredentials")
  }

  override fun deleteAll() {
    write("SydaTixCredentials.sq:deleteAll", "DELETE FROM SydaTixCredentials", 0,
        "SydaTixCredentials")
  }
}
