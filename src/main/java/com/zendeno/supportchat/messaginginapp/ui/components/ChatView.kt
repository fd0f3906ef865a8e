/*
 * Renders a support chat conversation as a list anchored to the bottom of the screen. The view
 * state's messages, plus the typing flag, become list items, and each item is sent by its type to
 * its own composable. Checks on each item's neighbours decide avatars, tails and how menu buttons
 * are grouped. Taps on menu buttons, images and PDFs log an analytics event before the caller's
 * callback runs. An optional notifications banner is drawn in the same Box as the list.
 */
package com.zendeno.supportchat.messaginginapp.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormats
import com.zendeno.supportchat.messaginginapp.data.ChatViewListItem
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.data.StatusMessage
import com.zendeno.supportchat.messaginginapp.data.toChatViewListItems
import com.zendeno.supportchat.messaginginapp.ui.SupportChatViewState
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.AgentIsTyping
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.ChatStatus
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.FormattedTimestamp
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.ImageReceived
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.ImageSent
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MenuButton
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageReceived
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSent
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSpacing
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageReceivedLink
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.MessageSentLink
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.PDFReceived
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.PDFSent
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.UnknownAttachmentReceived
import com.zendeno.supportchat.messaginginapp.ui.components.messagetypes.UnknownAttachmentSent

/**
 * Stateless apart from the passed LazyListState: every user action is reported through a callback,
 * and nothing in the shown code changes the view state.
 */
@Composable
internal fun ChatView(
    modifier: Modifier,
    lazyListState: LazyListState,
    state: SupportChatViewState,
    onMenuButtonClicked: (ConversationPayload.MenuButtonItem) -> Unit,
    onDownloadPDFClicked: (url: String) -> Unit,
    onOpenPDFClicked: (url: String) -> Unit,
    onDownloadImageClicked: (url: String) -> Unit,
    onOpenImageClicked: (url: String) -> Unit,
    onRetryMessage: (messageId: String) -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
) {
    // Rebuilt on every recomposition. Every neighbour check below indexes into this same list, so
    // the avatar, tail and grouping flags always agree with what the LazyColumn shows.
    val listItems = state.messages.toChatViewListItems(state.agentIsTyping)

    // The outer Box uses a fresh Modifier, so the caller's modifier is applied only to the
    // LazyColumn.
    Box(modifier = Modifier.fillMaxSize()) {
        // With reverseLayout, index 0 is drawn at the bottom and higher indices stack upward, so
        // the item at index - 1 is the one drawn just below. The top and bottom padding come from
        // MessageSpacing.
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(
                top = MessageSpacing.atTopOfChat,
                bottom = MessageSpacing.atBottomOfChat,
            ),
            reverseLayout = true,
            verticalArrangement = Arrangement.Top,
        ) {
            // Stable keys let Compose keep each row's state and the scroll position when items are
            // inserted. Keys must be unique within listItems, because LazyColumn rejects duplicate
            // keys.
            itemsIndexed(listItems, key = { _, item -> item.key }) { index, item ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Grouping flags look only at direct neighbours. For example, given
                    // [MessageReceived, MessageReceived, MessageSent], index 0 has no item at
                    // index - 1 and so shows the avatar, while index 1 follows a received item and
                    // does not. For menu buttons at indices 3 to 5, index 5 gets isFirst because
                    // index 6 is not a menu button, and index 3 gets isLast because index 2 is
                    // not. MessageSentLink passes isPreviousNotSent as its showAvatar.
                    when (item) {
                        is ChatViewListItem.MessageReceived -> MessageReceived(
                            text = item.payload.text,
                            agentName = item.payload.agentName,
                            showAvatar = isPreviousNotReceived(listItems, index),
                            links = item.payload.links,
                            timestamp = item.payload.timestamp,
                            analytics = state.analyticsData
                        )
                        is ChatViewListItem.MessageSent -> MessageSent(
                            text = item.payload.text,
                            status = item.payload.status,
                            links = item.payload.links,
                            onRetryClicked = { onRetryMessage(item.payload.entryId) },
                            showTail = isPreviousNotSent(listItems, index),
                            timestamp = item.payload.timestamp,
                            analytics = state.analyticsData
                        )
                        is ChatViewListItem.MessageReceivedLink -> MessageReceivedLink(
                            agentName = item.payload.agentName,
                            title = item.payload.title,
                            url = item.payload.link,
                            showAvatar = isPreviousNotReceived(listItems, index),
                            analyticsData = state.analyticsData
                        )
                        is ChatViewListItem.MessageSentLink -> MessageSentLink(
                            title = item.payload.title,
                            url = item.payload.link,
                            showAvatar = isPreviousNotSent(listItems, index),
                            analyticsData = state.analyticsData
                        )
                        is ChatViewListItem.MenuButtonItem -> MenuButton(
                            item = item.payload,
                            text = item.payload.text,
                            enabled = item.payload.enabled,
                            isFirst = isNextNotMenuButton(listItems, index),
                            isLast = isPreviousNotMenuButton(listItems, index),
                            onMenuButtonClicked = {
                                state.analyticsData!!.let { analyticsData ->
                                    SupportAnalytics.logChatMessage(
                                        analyticsData.conversationId,
                                        analyticsData.itemId?.id,
                                        listOf(SupportAnalytics.AnalyticsChatMessageType.Menu),
                                    )
                                    // The Menu chat-message event is logged before the click is
                                    // forwarded. Both run inside the let, so analyticsData must be
                                    // non-null when the button is tapped, because it is read with
                                    // !!.
                                    onMenuButtonClicked.invoke(it)
                                }
                            },
                        )
                        is ChatViewListItem.StatusMessageItem -> ChatStatus(
                            text = when (val msg = item.payload.statusMessage) {
                                is StatusMessage.Joined -> stringResource(
                                    id = R.string.support_chatJoin_label,
                                    msg.text,
                                    DateFormats.shortTime.format(item.payload.timestamp),
                                )

                                is StatusMessage.Left -> msg.text

                                // Transfer is matched as a single value without `is` and carries
                                // no text, so its label gets only the short time. Joined adds the
                                // message text to the time, and Left and System show their text
                                // unchanged.
                                StatusMessage.Transfer -> stringResource(
                                    id = R.string.support_chatTransferRequest_label,
                                    DateFormats.shortTime.format(item.payload.timestamp),
                                )

                                is StatusMessage.System -> msg.text
                                is StatusMessage.QueueTime -> msg.toQueueMessage()
                                is StatusMessage.RoutingError -> stringResource(R.string.support_chatAgentsUnavailable_text)
                            },
                        )
                        is ChatViewListItem.UnknownAttachmentSent -> UnknownAttachmentSent(
                            isLast = isPreviousNotSent(listItems, index),
                        )
                        is ChatViewListItem.IsAgentTyping -> AgentIsTyping(
                            isVisible = item.isAgentTyping,
                            name = state.typingAgentName,
                            isBot = false,
                        )
                        is ChatViewListItem.UnknownAttachmentReceived -> UnknownAttachmentReceived(
                            name = item.payload.agentName,
                            isLast = isPreviousNotReceived(listItems, index),
                        )
                        is ChatViewListItem.ImageReceived -> ImageReceived(
                            url = item.payload.url,
                            sender = item.payload.agentName,
                            isFirstInGroup = isPreviousNotReceived(listItems, index),
                            onDownloadImageClicked = {
                                state.analyticsData!!.let { analyticsData ->
                                    SupportAnalytics.logChatInteraction(
                                        analyticsData.conversationId,
                                        analyticsData.itemId?.id,
                                        SupportAnalytics.AnalyticsChatInteractionType.Image,
                                    )
                                    // A tap on a received image logs an Image interaction and then
                                    // passes the url to the download callback.
                                    onDownloadImageClicked.invoke(it)
                                }
                            },
                            timestamp = item.payload.timestamp,
                        )
                        is ChatViewListItem.ImageSent -> ImageSent(
                            item = item.payload,
                            onOpenImageClicked = {
                                state.analyticsData!!.let { analyticsData ->
                                    SupportAnalytics.logChatInteraction(
                                        analyticsData.conversationId,
                                        analyticsData.itemId?.id,
                                        SupportAnalytics.AnalyticsChatInteractionType.Image,
                                    )
                                    // A tap on a sent image logs the same Image interaction type,
                                    // but it is routed to the open callback rather than the
                                    // download one. Retry uses the payload's entryId.
                                    onOpenImageClicked.invoke(it)
                                }
                            },
                            isFirstInGroup = isPreviousNotSent(listItems, index),
                            onRetryClicked = { onRetryMessage(item.payload.entryId) },
                            timestamp = item.payload.timestamp,
                        )
                        is ChatViewListItem.PDFReceived -> PDFReceived(
                            url = item.payload.url,
                            pdfName = item.payload.pdfName,
                            onPdfClick = {
                                state.analyticsData!!.let { analyticsData ->
                                    SupportAnalytics.logChatInteraction(
                                        analyticsData.conversationId,
                                        analyticsData.itemId?.id,
                                        SupportAnalytics.AnalyticsChatInteractionType.PDF,
                                    )
                                    // A tap on a received PDF goes to the download callback, while
                                    // a sent PDF goes to the open callback. Both log the PDF
                                    // interaction type first.
                                    onDownloadPDFClicked.invoke(it)
                                }
                            },
                            agentName = item.payload.agentName,
                            isPreviousNotReceived = isPreviousNotReceived(listItems, index),
                            timestamp = item.payload.timestamp,
                        )
                        is ChatViewListItem.PDFSent -> PDFSent(
                            payload = item.payload,
                            onPdfClick = {
                                state.analyticsData!!.let { analyticsData ->
                                    SupportAnalytics.logChatInteraction(
                                        analyticsData.conversationId,
                                        analyticsData.itemId?.id,
                                        SupportAnalytics.AnalyticsChatInteractionType.PDF,
                                    )
                                    // The separate onClick on a sent PDF triggers a retry with the
                                    // payload's entryId, so it is kept apart from the open action.
                                    onOpenPDFClicked.invoke(it)
                                }
                            },
                            onClick = { onRetryMessage(item.payload.entryId) },
                            isPreviousNotSent = isPreviousNotSent(listItems, index),
                            timestamp = item.payload.timestamp,
                        )
                        is ChatViewListItem.FormattedTimestamp -> FormattedTimestamp(
                            timestamp = item.timestamp,
                        )
                    }
                    // The spacing depends on both the item and its index - 1 neighbour. It sits
                    // inside the same Column, so it scrolls and recomposes together with the item.
                    ChatViewItemSpacing(item, getPreviousItem(items = listItems, index = index))
                }
            }
        }

        // Declared after the LazyColumn in the Box, so the banner draws above the list. It is
        // shown only while the state flag is true, and dismissing it only calls the callback, so
        // hiding it depends on the state changing.
        if (state.showAllowNotificationsBanner) {
            // The two callbacks are passed by position: enable comes first, then dismiss.
            AllowNotificationsBanner(
                onEnableNotificationsClicked,
                onDismissEnableNotificationsBannerClicked,
            )
        }
    }
}

/**
 * True for index 0, because there is no item at index - 1, and true when the neighbour is not in
 * the received set. Status, timestamp, typing and menu items therefore all start a new received
 * group.
 */
internal fun isPreviousNotReceived(items: List<ChatViewListItem>, index: Int): Boolean {
    val previousItem: ChatViewListItem? = getPreviousItem(items, index)
    return previousItem == null || !previousItem.isReceivedItem()
}

/**
 * Mirrors isPreviousNotReceived for the set of sent types. A received item below a sent one also
 * counts as not sent.
 */
internal fun isPreviousNotSent(items: List<ChatViewListItem>, index: Int): Boolean {
    val previousItem: ChatViewListItem? = getPreviousItem(items, index)
    return previousItem == null || !previousItem.isSentItem()
}

/**
 * Exactly five types count as received, and every other type returns false. A new received type
 * that is not listed here would break avatar and grouping decisions.
 */
private fun ChatViewListItem.isReceivedItem(): Boolean = when (this) {
    is ChatViewListItem.MessageReceived,
    is ChatViewListItem.MessageReceivedLink,
    is ChatViewListItem.PDFReceived,
    is ChatViewListItem.ImageReceived,
    is ChatViewListItem.UnknownAttachmentReceived,
    -> true

    else -> false
}

/**
 * The sent set lists the counterparts of the five received types. Any other item, including the
 * typing indicator, returns false.
 */
private fun ChatViewListItem.isSentItem(): Boolean = when (this) {
    is ChatViewListItem.MessageSent,
    is ChatViewListItem.MessageSentLink,
    is ChatViewListItem.PDFSent,
    is ChatViewListItem.ImageSent,
    is ChatViewListItem.UnknownAttachmentSent,
    -> true

    else -> false
}

/**
 * At index 0 the previous item is null, and null is not a MenuButtonItem, so the bottom-most menu
 * button counts as last.
 */
internal fun isPreviousNotMenuButton(items: List<ChatViewListItem>, index: Int): Boolean {
    return getPreviousItem(items, index) !is ChatViewListItem.MenuButtonItem
}

/**
 * getOrNull returns null instead of throwing when index - 1 is -1 or past the end, which is how
 * every neighbour check handles list edges.
 */
internal fun getPreviousItem(items: List<ChatViewListItem>, index: Int): ChatViewListItem? {
    return items.getOrNull(index - 1)
}

/**
 * At the last index the next item is null, so the topmost menu button gets isFirst.
 */
internal fun isNextNotMenuButton(items: List<ChatViewListItem>, index: Int): Boolean {
    return getNextItem(items, index) !is ChatViewListItem.MenuButtonItem
}

/**
 * Same edge handling as getPreviousItem, looking at index + 1.
 */
private fun getNextItem(items: List<ChatViewListItem>, index: Int): ChatViewListItem? {
    return items.getOrNull(index + 1)
}

/**
 * Composable because stringResource must be called during composition. It can only be called from
 * the status branch of ChatView.
 */
@Composable
private fun StatusMessage.QueueTime.toQueueMessage(): String {
    // A queueTime of 60 or below, including zero or a negative value, uses the fixed single-minute
    // text. Above 60, integer division gives the count: 150 becomes 2 and 119 becomes 1.
    return if (queueTime <= 60) {
        stringResource(R.string.support_chatWaitTimeMinute_text)
    } else {
        stringResource(R.string.support_chatWaitTime_text, queueTime / 60)
    }
}
