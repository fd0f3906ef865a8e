/*
 * Value holder that pairs an item id with a live-track id. Equality and the hash cover both
 * fields, so two instances with the same pair act the same as set members or map keys.
 */
package app.delivery

import com.zendeno.data.ItemId

class ActiveLiveTrackingItem(
    val itemId: ItemId,
    val liveTrackId: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveLiveTrackingItem) return false

        if (itemId != other.itemId) return false
        if (liveTrackId != other.liveTrackId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + liveTrackId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActiveLiveTrackingItem(itemId=$itemId, liveTrackId=$liveTrackId)"
    }
}
