package repository

import app.pickup3.SelectReturnCodeData
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.Flow

/**
 * Source of the return code stored for an item; the flow emits again whenever the stored row
 * changes, and null while the item has none.
 */
interface ReturnCodeSource {
    fun selectReturnCode(itemId: ItemId): Flow<SelectReturnCodeData?>
}
