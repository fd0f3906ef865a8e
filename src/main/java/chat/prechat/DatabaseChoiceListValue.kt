/*
 * One selectable value of a pre-chat choice list, joined to its field through choiceListId and
 * tied to one conversation.
 */
package chat.prechat

import java.util.UUID

data class DatabaseChoiceListValue(
    val order: Int,
    val choiceListValueName: String,
    val choiceListValueId: String,
    val isDefaultValue: Boolean,
    val label: String,
    // Foreign Key -> DatabasePreChatField.choiceListId
    val choiceListId: String,
    val conversationId: UUID,
)
