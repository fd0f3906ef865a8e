/*
 * Room row for one pre-chat form field in one conversation, holding the field's display settings
 * and the mutable user input and validation error.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.Index
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

/**
 * The composite key allows a field name once per conversation. conversationId is indexed on its
 * own because it is not the key's leading column.
 */
@Entity(
    indices = [Index("conversationId")],
    primaryKeys = ["name", "conversationId"],
)
data class DatabasePreChatField(
    val name: String,
    val order: Int,
    val labels: PreChatLabels,
    val type: PreChatFieldType,
    val required: Boolean,
    val maxLength: Int,
    var userInput: String,
    var errorType: PreChatErrorType,
    val isHidden: Boolean,
    val conversationId: UUID
)
