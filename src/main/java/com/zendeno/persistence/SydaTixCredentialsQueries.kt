/*
 * Declares SQLDelight access to stored locker credentials: reads keyed by one item id, a join with
 * challenges, a lookup by creation time, one insert and three kinds of delete. Each select returns
 * a Query, so rows are fetched only when the caller executes it.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface SydaTixCredentialsQueries : Transacter {
  fun selectLockerUidAndAccessId(itemId: ItemId): Query<SelectLockerUidAndAccessId>

  /**
   * Same select as above, but each row's locker_uid and nullable obletia_access_id go to mapper,
   * so callers build their own type.
   */
  fun <T: Any> selectLockerUidAndAccessId(itemId: ItemId, mapper: (
    locker_uid: String,
    obletia_access_id: String?
  ) -> T): Query<T>

  fun selectIsCourierAllowed(itemId: ItemId): Query<Boolean>

  fun selectHasCredentialsForItemId(itemId: ItemId): Query<Long>

  fun insertInstructions(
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
  )

  fun selectWithChallengesForItemId(itemId: ItemId): Query<SelectWithChallengesForItemId>

  /**
   * Each row passes the credential columns, then the challenge side's item_id_, challenge and
   * response, to mapper.
   */
  fun <T: Any> selectWithChallengesForItemId(itemId: ItemId, mapper: (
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
  ) -> T): Query<T>

  fun selectSydaTixCredentialsCount(itemId: ItemId): Query<Long>

  fun selectOldSydaTixCredentials(createdAt: Instant): Query<ItemId>

  fun deleteCredentialsForItemId(itemId: Collection<ItemId>)

  fun deleteOrphans()

  fun deleteAll()
}
