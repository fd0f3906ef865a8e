/*
 * Declares how messaging conversation ids are stored against optional items. It also declares
 * lookups in both directions, a full listing, a count and a refresh of the updated time.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface MessagingInAppConversationDataQueries : Transacter {
  fun insertConversationId(
    itemId: ItemId?,
    conversationId: String,
    created: Instant,
    updated: Instant
  )

  fun removeConversationIds()

  /**
   * itemId is nullable, matching the nullable item column of conversation rows.
   */
  fun selectConversationIdForItemId(itemId: ItemId?): Query<String>

  /**
   * The mapper receives a non-null ItemId, even though conversation rows allow a null item.
   */
  fun <T : Any> selectItemIdForConversationId(conversationId: String, mapper: (itemId: ItemId) -> T): Query<T>

  fun selectItemIdForConversationId(conversationId: String): Query<SelectItemIdForConversationId>

  fun <T : Any> selectAll(mapper: (
    _id: Long,
    itemId: ItemId?,
    conversationId: String,
    created: Instant,
    updated: Instant
  ) -> T): Query<T>

  fun selectAll(): Query<MessagingInAppConversationData>

  fun conversationsCount(): Query<Long>

  fun updateConversationData(
    updated: Instant,
    conversationId: String
  )
}
