/*
 * Holds the support chat's colors, grouped by message type, with one color set for messages the
 * user sent and one for messages the user received. The composable getter `value` builds the whole
 * tree from `LocalAppColors.current`, so it can only be read during composition and follows
 * whichever app colors are provided there. Callers take a type's `Component` and call `pick` with
 * the sender flag to get the set to draw with. Constructor arguments below are positional, so
 * their order must match each color class's property order.
 */
package app.supportchat.messagetypes

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.compose.LocalAppColors

data class ChatColors(
    val textMessage: Component<TextMessage>,
    val externalLink: Component<ExternalLink>,
    val pdfAttachment: Component<PDFAttachment>,
    val unknownAttachment: Component<UnknownAttachment>,
) {
    companion object {
        /**
         * Has no backing field, so every read builds a new `ChatColors` from the current app
         * colors.
         */
        val value: ChatColors
            /**
             * Required because `LocalAppColors.current` is a CompositionLocal read, which only
             * compiles inside composable code.
             */
            @Composable
            get() =
                ChatColors(
                    textMessage =
                        Component(
                            sent =
                                TextMessage(
                                    LocalAppColors.current.chatSentBackground,
                                    LocalAppColors.current.chatSentContent,
                                    LocalAppColors.current.chatSentContent,
                                ),
                            received =
                                TextMessage(
                                    LocalAppColors.current.chatReceivedBackground,
                                    LocalAppColors.current.textPrimary,
                                    LocalAppColors.current.accent,
                                ),
                        ),
                    externalLink =
                        Component(
                            sent =
                                ExternalLink(
                                    LocalAppColors.current.chatSentBackground,
                                    LocalAppColors.current.chatSentContent,
                                    LocalAppColors.current.chatSentContent,
                                    LocalAppColors.current.chatSentContent,
                                ),
                            received =
                                ExternalLink(
                                    LocalAppColors.current.chatReceivedBackground,
                                    LocalAppColors.current.textPrimary,
                                    LocalAppColors.current.textSecondary,
                                    LocalAppColors.current.accent,
                                ),
                        ),
                    pdfAttachment =
                        Component(
                            sent =
                                PDFAttachment(
                                    LocalAppColors.current.chatSentBackground,
                                    LocalAppColors.current.chatSentContent,
                                    LocalAppColors.current.chatSentContent,
                                ),
                            received =
                                PDFAttachment(
                                    LocalAppColors.current.chatReceivedBackground,
                                    LocalAppColors.current.accent,
                                    LocalAppColors.current.accent,
                                ),
                        ),
                    unknownAttachment =
                        Component(
                            sent = UnknownAttachment(LocalAppColors.current.attachmentBackground),
                            received = UnknownAttachment(LocalAppColors.current.attachmentBackground),
                        ),
                )
    }

    /**
     * Pairs the colors for one message type, keeping the user-sent and received variants in the
     * same type `T`.
     */
    data class Component<T>(
        val sent: T,
        val received: T,
    ) {
        /**
         * Example: `textMessage.pick(false)` returns the received set, with background
         * `chatReceivedBackground`, text `textPrimary` and link text `accent`.
         */
        fun pick(sentByUser: Boolean): T = if (sentByUser) sent else received
    }

    /**
     * In the sent variant, `text` and `linkText` are both `chatSentContent`, so links match the
     * body text. Only received messages color links with `accent`.
     */
    data class TextMessage(
        val background: Color,
        val text: Color,
        val linkText: Color,
    )

    /**
     * The sent variant uses `chatSentContent` for title, subtitle and icon. The received variant
     * uses `textPrimary`, `textSecondary` and `accent` respectively.
     */
    data class ExternalLink(
        val background: Color,
        val title: Color,
        val subtitle: Color,
        val icon: Color,
    )

    /**
     * Received PDFs use `accent` for both the icon and the text.
     */
    data class PDFAttachment(
        val background: Color,
        val icon: Color,
        val text: Color,
    )

    /**
     * Both variants get `attachmentBackground`, so `pick` returns equal values whatever the sender
     * flag is.
     */
    data class UnknownAttachment(
        val background: Color,
    )
}
