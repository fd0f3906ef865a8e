package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * An option of a choices message, or one the user selected in a reply.
 */
sealed interface OptionItem {
    val optionId: String

    /**
     * An option offered to the user.
     */
    sealed interface TypedOptionItem : OptionItem {
        data class TitleOptionItem(
            override val optionId: String,
            val titleItem: TitleItem,
        ) : TypedOptionItem

        /**
         * An option of the participant's client menu, which carries its title directly.
         */
        data class ParticipantClientMenuOptionItem(
            override val optionId: String,
            val title: String,
        ) : TypedOptionItem
    }

    /**
     * An option as it was selected in a choices response.
     */
    data class SelectionsOptionItem(
        override val optionId: String,
        val title: String,
    ) : OptionItem
}
