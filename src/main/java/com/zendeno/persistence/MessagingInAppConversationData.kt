/*
 * Holds one stored in-app messaging conversation row, which links a conversation id to an optional
 * item and records created and updated instants.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

public data class MessagingInAppConversationData(
  public val _id: Long,
  public val itemId: ItemId?,
  public val conversationId: String,
  public val created: Instant,
  public val updated: Instant
) {
  override fun toString(): String = """
  |MessagingInAppConversationData [
  |  _id: $_id
  |  itemId: $itemId
  |  conversationId: $conversationId
  |  created: $created
  |  updated: $updated
  |]
  """.trimMargin()

  /**
   * The created and updated columns each get their own Instant-to-Long adapter, so each column is
   * converted separately.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val createdAdapter: ColumnAdapter<Instant, Long>,
    public val updatedAdapter: ColumnAdapter<Instant, Long>
  )
}
