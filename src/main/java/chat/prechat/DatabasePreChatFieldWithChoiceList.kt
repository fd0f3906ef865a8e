/*
 * Room relation result that pairs one pre-chat field with every choice-list value whose
 * choiceListId matches the field's choiceListId, giving an empty list when none match.
 */
package chat.prechat

import androidx.room.Embedded
import androidx.room.Relation
import database.DatabasePreChatField

data class DatabasePreChatFieldWithChoiceList(
    @Embedded
    val databasePreChatField: DatabasePreChatField,
    @Relation(
        parentColumn = "choiceListId",
        entityColumn = "choiceListId",
        entity = DatabaseChoiceListValue::class,
    )
    val choiceListValues: List<DatabaseChoiceListValue>,
)
