/*
 * Shares one adapter that stores an ItemId as its id string and, on read, wraps the stored string
 * in a new ItemId.
 */
package app.delivery2

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter

object ItemIdAdapterHolder {
	private val itemIdAdapter: ColumnAdapter<ItemId, String> = object : ColumnAdapter<ItemId, String> {
		override fun decode(databaseValue: String): ItemId {
			return ItemId(databaseValue)
		}

		override fun encode(value: ItemId): String {
			return value.id
		}
	}

	fun getItemIdAdapter(): ColumnAdapter<ItemId, String> {
		return itemIdAdapter
	}
}
