/*
 * Holds one row pairing an ItemId with the DeliveryUpdateType that changed for it, compared by
 * value over both fields.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

class BffUpdatedItem(
	private val itemId: ItemId,
	private val updatedField: DeliveryUpdateType,
) {
	fun getItemId(): ItemId {
		return itemId
	}

	fun getUpdatedField(): DeliveryUpdateType {
		return updatedField
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is BffUpdatedItem) {
			return false
		}
		if (itemId != other.itemId) {
			return false
		}
		return updatedField == other.updatedField
	}

	override fun hashCode(): Int {
		// Example: an item hash of 7 and a field hash of 2 give 7 * 31 + 2 = 219.
		return itemId.hashCode() * 31 + updatedField.hashCode()
	}

	override fun toString(): String {
		return """
		|BffUpdatedItem [
		|  itemId: $itemId
		|  updatedField: $updatedField
		|]
		""".trimMargin()
	}

	class BffUpdatedItemAdapters(
		val itemIdAdapter: ColumnAdapter<*, *>,
		val updatedFieldAdapter: ColumnAdapter<*, *>,
	)
}
