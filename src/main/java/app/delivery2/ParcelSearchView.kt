package app.delivery2

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.zendeno.data.ItemId
import org.threeten.bp.Instant

/**
 * Queries of MessagingInAppConversationData.sq: the rows that link an in-app messaging
 * conversation to the item it was started for. Writes notify every live query of the table.
 */
interface ParcelSearchView : Transacter {
    fun deleteAll()

    fun updateUpdated(updated: Instant, conversationId: String)

    fun insert(
        itemId: ItemId?,
        conversationId: String,
        created: Instant,
        updated: Instant,
    )

    fun selectAll(): Query<MessagingInAppConversationData>

    fun selectConversationIdForItemId(itemId: ItemId?): Query<String>

    fun conversationsCount(): Query<Long>

    fun selectItemIdForConversationId(conversationId: String): Query<SelectItemIdForConversationId>
}
