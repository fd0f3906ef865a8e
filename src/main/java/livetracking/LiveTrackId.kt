/*
 * Identifies a live-tracking session by an item id plus a tracking string, with value equality and
 * hashing over both fields so instances work as map keys.
 */
package livetracking

import com.zendeno.data.ItemId

class LiveTrackId(val itemId: ItemId, val liveTrackId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveTrackId) return false

        if (itemId != other.itemId) return false
        if (liveTrackId != other.liveTrackId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        // Multiplies the item hash by 31 before adding the string hash, so equal pairs always hash
        // alike.
        result = 31 * result + liveTrackId.hashCode()
        return result
    }

    override fun toString(): String {
        return "LiveTrackId(itemId=$itemId, liveTrackId=$liveTrackId)"
    }
}
