/*
 * Row type holding one nullable ItemId, with toString printing it as a bracketed multi-line block.
 */
package app.delivery2

import com.zendeno.data.ItemId

public data class SelectItemIdForConversationId(
  public val itemId: ItemId?,
) {
  public override fun toString(): String = """
  |SelectItemIdForConversationId [
  |  itemId: $itemId
  |]
  """.trimMargin()
}
