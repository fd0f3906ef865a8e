/*
 * Holds one row of the query that pairs a locker item's delivery details with a challenge and
 * response string. Alongside itemId it carries a second ItemId, itemId_. The location is a
 * PersistedSydatixLocation, and several locker fields may be null.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import org.threeten.bp.Instant

data class SelectWithChallengesForItemId(
    val itemId: ItemId,
    val lockerName: String,
    val lockerUid: String,
    val obletiaAccessId: String?,
    val parcelToken: String,
    val compartmentId: Int,
    val location: PersistedSydatixLocation,
    val subscriptionKey: String,
    val createdAt: Instant,
    val lockerModel: String?,
    val compartmentCount: Int?,
    val isCourierAllowed: Boolean,
    val itemId_: ItemId,
    val challenge: String,
    val response: String,
) {
    /**
     * Replaces the data-class default so that each property prints on its own indented line.
     * trimMargin strips everything up to and including each leading '|'.
     */
    override fun toString(): String = """
  |SelectWithChallengesForItemId [
  |  itemId: $itemId
  |  lockerName: $lockerName
  |  lockerUid: $lockerUid
  |  obletiaAccessId: $obletiaAccessId
  |  parcelToken: $parcelToken
  |  compartmentId: $compartmentId
  |  location: $location
  |  subscriptionKey: $subscriptionKey
  |  createdAt: $createdAt
  |  lockerModel: $lockerModel
  |  compartmentCount: $compartmentCount
  |  isCourierAllowed: $isCourierAllowed
  |  itemId_: $itemId_
  |  challenge: $challenge
  |  response: $response
  |]
  """.trimMargin()
}
