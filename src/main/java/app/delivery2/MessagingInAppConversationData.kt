/*
 * Represents a stored conversation record with its row id, an optional item id, the conversation
 * id and its creation and update instants. Equality, hashing and printing cover all five fields.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant
import com.zendeno.data.ItemId

public class MessagingInAppConversationData(
  public val rowId: Long,
  public val itemId: ItemId?,
  public val conversationId: String,
  public val created: Instant,
  public val updated: Instant,
) {
  /**
   * rowId is compared too, so two records with the same conversation id but different row ids are
   * not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessagingInAppConversationData) return false
    if (rowId != other.rowId) return false
    if (itemId != other.itemId) return false
    if (conversationId != other.conversationId) return false
    if (created != other.created) return false
    if (updated != other.updated) return false
    return true
  }

  /**
   * rowId's Long hash seeds the result; itemId is the only nullable field, so it alone falls back
   * to 0.
   */
  override fun hashCode(): Int {
    var result = rowId.hashCode()
    result = 31 * result + (itemId?.hashCode() ?: 0)
    result = 31 * result + conversationId.hashCode()
    result = 31 * result + created.hashCode()
    result = 31 * result + updated.hashCode()
    return result
  }

  override fun toString(): String = buildString {
    append("MessagingInAppConversationData [\n")
    append("  _id: $rowId\n")
    append("  itemId: $itemId\n")
    append("  conversationId: $conversationId\n")
    append("  created: $created\n")
    append("  updated: $updated\n")
    append("]")
  }

  /**
   * rowId and conversationId have no adapter because they are already Long and String; the item id
   * and both instants are converted to strings.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<ItemId, String>,
    public val createdAdapter: ColumnAdapter<Instant, String>,
    public val updatedAdapter: ColumnAdapter<Instant, String>,
  )
}
