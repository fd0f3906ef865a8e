/*
 * Holds one stored locker credential row for an item, with nullable access id, locker model and
 * compartment count; Adapter carries the column conversions needed to read and write it.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

data class SydaTixCredentials(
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
    val isCourierAllowed: Boolean
) {
    /**
     * Prints every column on its own line, parcelToken and subscriptionKey included.
     */
    override fun toString(): String = """
  |SydaTixCredentials [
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
  |]
  """.trimMargin()

    /**
     * Only itemId, location and createdAt get adapters here; location and createdAt are stored as
     * Long, itemId as String.
     */
    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val locationAdapter: ColumnAdapter<PersistedSydatixLocation, Long>,
        val createdAtAdapter: ColumnAdapter<Instant, Long>
    )
}
