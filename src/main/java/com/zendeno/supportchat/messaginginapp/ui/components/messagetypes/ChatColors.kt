/*
 * Turns the theme colors from localColors into color sets for four kinds of chat bubble: text
 * messages, link previews, PDF attachments and unknown attachments. Each kind has a sent and a
 * received set. A composable reads ChatColors.value, then calls Component.variant(isSent) to pick
 * one side. Sent bubbles use chatMessageSurfacePrimary behind contentOnPrimarySurface content.
 * Received bubbles use surfaceTertiary behind primary, secondary or accent content.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.zendeno.ui.compose.localColors

@Immutable
internal data class ChatColors(
    val textMessage: Component<TextMessage>,
    val externalLink: Component<ExternalLink>,
    val pdfAttachment: Component<PDFAttachment>,
    val unknownAttachment: Component<UnknownAttachment>,
) {

    data class Component<C>(
        val sent: C,
        val received: C,
    ) {
        /**
         * For example, textMessage.variant(true) returns the sent TextMessage, while
         * variant(false) returns the received one with contentAccent link text.
         */
        fun variant(isSent: Boolean) = if (isSent) sent else received
    }

    data class TextMessage(
        val background: Color,
        val text: Color,
        val linkText: Color,
    )

    data class ExternalLink(
        val background: Color,
        val title: Color,
        val subtitle: Color,
        val icon: Color,
    )

    data class PDFAttachment(
        val background: Color,
        val icon: Color,
        val text: Color,
    )

    /**
     * Sent and received both resolve to buttonSecondary, so variant() returns equal values
     * whichever flag is passed.
     */
    data class UnknownAttachment(
        val background: Color,
    )

    companion object {

        /**
         * The value is not cached: each read builds a new instance from localColors.current, so a
         * changed theme shows on the next recomposition.
         */
        val value: ChatColors
            @Composable
            @ReadOnlyComposable get() = ChatColors(
                textMessage = Component(
                    sent = TextMessage(
                        background = localColors.current.chatMessageSurfacePrimary,
                        text = localColors.current.contentOnPrimarySurface,
                        linkText = localColors.current.contentOnPrimarySurface,
                    ),
                    received = TextMessage(
                        background = localColors.current.surfaceTertiary,
                        text = localColors.current.contentPrimary,
                        linkText = localColors.current.contentAccent,
                    ),
                ),
                externalLink = Component(
                    sent = ExternalLink(
                        background = localColors.current.chatMessageSurfacePrimary,
                        title = localColors.current.contentOnPrimarySurface,
                        subtitle = localColors.current.contentOnPrimarySurface,
                        icon = localColors.current.contentOnPrimarySurface,
                    ),
                    received = ExternalLink(
                        background = localColors.current.surfaceTertiary,
                        title = localColors.current.contentPrimary,
                        subtitle = localColors.current.contentSecondary,
                        icon = localColors.current.contentAccent,
                    ),
                ),
                pdfAttachment = Component(
                    sent = PDFAttachment(
                        background = localColors.current.chatMessageSurfacePrimary,
                        icon = localColors.current.contentOnPrimarySurface,
                        text = localColors.current.contentOnPrimarySurface,
                    ),
                    received = PDFAttachment(
                        background = localColors.current.surfaceTertiary,
                        icon = localColors.current.contentAccent,
                        text = localColors.current.contentAccent,
                    ),
                ),
                unknownAttachment = Component(
                    sent = UnknownAttachment(
                        background = localColors.current.buttonSecondary
                    ),
                    received = UnknownAttachment(
                        background = localColors.current.buttonSecondary
                    ),
                ),
            )
    }
}
