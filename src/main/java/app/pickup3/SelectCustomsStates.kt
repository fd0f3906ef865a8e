/*
 * Pairs an item identifier with an optional PaymentStatus as an immutable value whose equality and
 * hash cover both properties.
 */
package app.pickup3

import app.delivery2.PaymentStatus
import com.zendeno.data.ItemId

class SelectCustomsStates(
    val itemId: ItemId,
    val customsState: PaymentStatus?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectCustomsStates) return false

        if (itemId != other.itemId) return false
        if (customsState != other.customsState) return false

        return true
    }

    /**
     * Example: an itemId hashing to 7 with a null customsState gives 31 * 7 + 0 = 217.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + (customsState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = """
  |SelectCustomsStates [
  |  itemId: $itemId
  |  customsState: $customsState
  |]
  """.trimMargin()
}
