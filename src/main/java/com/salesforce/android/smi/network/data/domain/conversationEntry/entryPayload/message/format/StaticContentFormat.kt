/*
 * Models non-interactive message content in four kinds, text, files, a rich link and a web page
 * address, and each kind fixes formatType to the matching StaticContentFormatType constant. The
 * enum's companion maps a name from the service to a constant and gives null for an unknown one,
 * so callers choose their own fallback.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem

/**
 * Static content of a message: plain text, attachments, a rich link or a web view.
 */
sealed interface StaticContentFormat : MessageFormat {
    override val formatType: StaticContentFormatType

    enum class StaticContentFormatType : MessageFormat.FormatType {
        Text,
        Attachments,
        RichLink,
        WebView;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<StaticContentFormatType> {
            /**
             * Exact match on name: "WebView" gives WebView, while "webview" gives null.
             */
            override fun enumValueOfOrNull(name: String): StaticContentFormatType? =
                values().firstOrNull { it.name == name }
        }
    }

    /**
     * Open, unlike the other kinds here, so it can be subclassed; a subclass reports Text unless
     * it overrides formatType, which stays open as an override.
     */
    open class TextFormat(val text: String) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.Text
    }

    /**
     * Files sent with an optional caption. All files of one message share [attachmentType].
     */
    class AttachmentsFormat(
        val text: String? = null,
        val attachments: List<FileAsset>,
        val attachmentType: AttachmentType,
    ) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.Attachments
    }

    /**
     * text is an optional caption and defaults to null.
     */
    class RichLinkFormat(
        val linkItem: LinkItem,
        val text: String? = null,
    ) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.RichLink
    }

    /**
     * url is kept as a plain String and is neither parsed nor checked here.
     */
    class WebViewFormat(val url: String) : StaticContentFormat {
        override val formatType: StaticContentFormatType = StaticContentFormatType.WebView
    }
}
