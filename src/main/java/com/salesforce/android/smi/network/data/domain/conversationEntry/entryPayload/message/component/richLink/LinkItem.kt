/*
 * Pairs a link's URL string with its title item and parses that string into a Uri once, when the
 * object is built.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

data class LinkItem(
    val url: String,
    val titleItem: TitleItem.TitleLinkItem,
) {
    @Transient
    val uri: Uri = Uri.parse(url)
}
