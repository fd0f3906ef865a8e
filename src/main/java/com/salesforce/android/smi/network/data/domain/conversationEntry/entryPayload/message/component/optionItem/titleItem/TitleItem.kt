package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

/**
 * A title shown for an option, a link or a form.
 */
sealed interface TitleItem {
    val title: String

    data class DefaultTitleItem(override val title: String) : TitleItem

    data class TitleLinkItem(override val title: String) : TitleItem
}
