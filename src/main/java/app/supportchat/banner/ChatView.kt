/*
 * Renders a support chat conversation as a bottom-anchored scrolling list, with an optional
 * notifications banner layered over it. FeedBuilder turns the state's messages and typing flag
 * into FeedItems, and each item is drawn by the composable matching its subtype. The small helpers
 * below compare an item with its neighbours at index minus one and index plus one, which decides
 * whether a name, an avatar or menu-button joins are shown and what spacing follows. Taps on menu
 * buttons and attachments first log an event through SupportLogger using state.analyticsData, then
 * call the matching callback supplied by the caller.
 */
package app.supportchat.banner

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
import androidx.compose.ui.unit.dp
import app.analytics2.SupportLogger
import app.chat.ChatEntry
import app.chat.FeedBuilder
import app.chat.FeedItem
import app.chat.StatusMessage
import app.chat.conversation.SupportChatViewState
import app.core.DateFormats
import app.resources2.StringIds
import app.supportchat.messagetypes.AgentIsTyping
import app.supportchat.messagetypes.ChatStatus
import app.supportchat.messagetypes.FormattedTimestamp
import app.chat.ImageReceived
import app.chat.ImageSent
import app.supportchat.messagetypes.MenuButton
import app.supportchat.messagetypes.Dimens
import app.chat.MessageReceived
import app.chat.MessageReceivedLink
import app.chat.MessageSent
import app.chat.MessageSentLink
import app.supportchat.messagetypes.PDFReceived
import app.supportchat.messagetypes.PDFSent
import app.chat.UnknownAttachmentReceived
import app.chat.UnknownAttachmentSent

/**
 * Shows the chat feed as a reversed list, with the notifications banner on top when requested.
 */
@Composable
fun ChatView(
    modifier: Modifier,
    lazyListState: LazyListState,
    state: SupportChatViewState,
    onMenuButtonClicked: (ChatEntry.MenuButtonItem) -> Unit,
    onDownloadPDFClicked: (url: String) -> Unit,
    onOpenPDFClicked: (url: String) -> Unit,
    onDownloadImageClicked: (url: String) -> Unit,
    onOpenImageClicked: (url: String) -> Unit,
    onRetryMessage: (entryId: String) -> Unit,

    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
) {
    // The feed is rebuilt from state.messages and state.agentIsTyping each time ChatView
    // recomposes. Every list decision below indexes into this same list.
    val displayItems = FeedBuilder.buildFeedItems(
        state.messages,
        state.agentIsTyping,
    )

    // The outer Box fills the screen using a fresh Modifier, while the caller's modifier goes only
    // to the list. The banner is drawn after the list, so it sits above it and is centred.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // With reverseLayout set to true, index 0 is drawn at the bottom and the list starts
        // there. The item at index minus one, called "previous" by the helpers, is therefore the
        // one drawn directly below the current item.
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(
                start = 0.dp,
                top = Dimens.contentPadding,
                end = 0.dp,
                bottom = Dimens.cardPadding
            ),
            reverseLayout = true,
            verticalArrangement = Arrangement.Top
        ) {
            // Each item.key is its identity in the list, which lets scroll position and item state
            // follow an entry when the list changes. LazyColumn requires these keys to be
            // distinct.
            itemsIndexed(
                items = displayItems,
                key = { _, item -> item.key }
            ) { index, item ->
                val showName = isPreviousNotUser(displayItems, index)
                // Both flags are true at index 0, where there is no earlier item. Otherwise
                // showName is false only when the earlier item is one of the user's sent types,
                // and showAvatar is false only when it is one of the received types.
                val showAvatar = isPreviousNotSystem(displayItems, index)

                // Each row is the item's content followed by its spacing, stacked in one Column so
                // they scroll together.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each FeedItem subtype picks its renderer. Any subtype not listed reaches
                    // else and draws nothing, but it still gets spacing.
                    when (item) {
                        is FeedItem.MessageReceived -> {
                            // Received messages use showAvatar and never use showName, because
                            // names are tied to sent items only.
                            MessageReceived(
                                item.payload.agentName,
                                item.payload.avatarUrl,
                                shouldShowAvatar = showAvatar,
                                messages = item.payload.messages,
                                timestamp = item.payload.timestamp,
                                state.analyticsData,
                            )
                        }

                        is FeedItem.MessageSent -> {
                            // The retry callback captures model.entryId, so a tap retries this
                            // entry and not whichever entry is current when the tap happens.
                            item.payload.let { model ->
                                MessageSent(
                                    text = model.text,
                                    deliveryStatus = model.deliveryStatus,
                                    messages = model.messages,
                                    onRetryClicked = {
                                        onRetryMessage(model.entryId)
                                    },
                                    shouldShowName = showName,
                                    timestamp = model.timestamp,
                                    state.analyticsData,
                                )
                            }
                        }

                        is FeedItem.MessageReceivedLink -> {
                            // Received links follow the same avatar rule as received text
                            // messages.
                            item.payload.let { model ->
                                MessageReceivedLink(model.url, model.title, model.domain, shouldShowAvatar = showAvatar, state.analyticsData)
                            }
                        }

                        is FeedItem.MessageSentLink -> {
                            // Sent links follow the same name rule as the other sent items.
                            item.payload.let { model ->
                                MessageSentLink(model.domain, model.url, shouldShowName = showName, state.analyticsData)
                            }
                        }

                        is FeedItem.MenuButtonItem -> {
                            // The two divider flags are false when the neighbour on that side is
                            // also a MenuButtonItem, so a run of buttons can be drawn as one
                            // group. The click handler reads state.analyticsData with !!, so that
                            // value must be non-null when a button is tapped. It logs a Menu
                            // interaction before passing the tapped item to onMenuButtonClicked.
                            item.payload.let { model ->
                                MenuButton(
                                    model,
                                    model.text,
                                    model.enabled,
                                    nextNotDividerItem = isNextNotDivider(displayItems, index),
                                    previousNotDividerItem = isPreviousNotDivider(displayItems, index),
                                    onClick = {
                                        state.analyticsData!!.let { event ->
                                            SupportLogger.instance.logChatMessage(
                                                event.conversationId,
                                                event.itemId,
                                                listOf(SupportLogger.InteractionType.Menu)
                                            )
                                        }
                                        onMenuButtonClicked(it)
                                    }
                                )
                            }
                        }

                        is FeedItem.StatusMessageItem -> {
                            // The status text is chosen by the message's subtype. Text and Plain
                            // show their own text. Queue is turned into a wait time.
                            // TransferRequest fills a string resource with the payload timestamp
                            // formatted by DateFormats.shortTime. Unavailable shows a fixed
                            // string.
                            item.payload.let { model ->
                                val data = when (model.message) {
                                    is StatusMessage.Text -> model.message.text
                                    is StatusMessage.Queue -> toQueueMessage(model.message)
                                    is StatusMessage.TransferRequest -> stringResource(
                                        StringIds.support_chatTransferRequest_label,
                                        DateFormats.shortTime.format(item.payload.timestamp)
                                    )

                                    is StatusMessage.Plain -> model.message.text
                                    is StatusMessage.Unavailable -> stringResource(StringIds.support_chatAgentsUnavailable_text)
                                }
                                // Every status subtype ends up as a single string passed to
                                // ChatStatus.
                                ChatStatus(data)
                            }
                        }

                        is FeedItem.UnknownAttachmentSent -> UnknownAttachmentSent(shouldShowName = showName)

                        is FeedItem.AgentTyping -> AgentIsTyping(
                            item.isAgentTyping,
                            state.typingAgentName,
                            enableAgentTypingText = true
                        )

                        is FeedItem.UnknownAttachmentReceived -> UnknownAttachmentReceived(name = item.payload.name, shouldShowAvatar = showAvatar)

                        is FeedItem.ImageReceived -> ImageReceived(
                            url = item.payload.url,
                            name = item.payload.name,
                            shouldShowAvatar = showAvatar,
                            downloadPDF = { url ->
                                val analyticsData = state.analyticsData!!
                                SupportLogger.instance.logMessageInteraction(
                                    analyticsData.conversationId,
                                    analyticsData.itemId,
                                    SupportLogger.AttachmentType2.Image,
                                )
                                onDownloadImageClicked(url)
                            },
                            item.payload.timestamp
                        )

                        is FeedItem.ImageSent -> ImageSent(
                            model = item.payload,
                            openImage = { url ->
                                val analyticsData = state.analyticsData!!
                                SupportLogger.instance.logMessageInteraction(
                                    analyticsData.conversationId,
                                    analyticsData.itemId,
                                    SupportLogger.AttachmentType2.Image,
                                )
                                onOpenImageClicked(url)
                            },
                            shouldShowName = showName,
                            onRetryClicked = {
                                onRetryMessage(item.payload.entryId)
                            },
                            item.payload.timestamp
                        )

                        is FeedItem.PdfReceived -> PDFReceived(
                            item.payload.url,
                            item.payload.name,
                            openPDF = { url ->
                                val analyticsData = state.analyticsData!!
                                SupportLogger.instance.logMessageInteraction(
                                    analyticsData.conversationId,
                                    analyticsData.itemId,
                                    SupportLogger.AttachmentType2.PDF,
                                )
                                onDownloadPDFClicked(url)
                            },
                            item.payload.size,
                            shouldShowAvatar = showAvatar,
                            item.payload.timestamp
                        )

                        is FeedItem.PdfSent -> PDFSent(
                            item.payload,
                            openPDF = { url ->
                                val analyticsData = state.analyticsData!!
                                SupportLogger.instance.logMessageInteraction(
                                    analyticsData.conversationId,
                                    analyticsData.itemId,
                                    SupportLogger.AttachmentType2.PDF,
                                )
                                onOpenPDFClicked(url)
                            },
                            onRetryClicked = {
                                onRetryMessage(item.payload.entryId)
                            },
                            shouldShowName = showName,
                            item.payload.timestamp
                        )

                        is FeedItem.FormattedTimestamp -> FormattedTimestamp(item.timestamp)
                        else -> Unit
                    }

                    // The spacing depends on the current item and the one drawn below it. At index
                    // 0 previousItem is null.
                    ChatItemSpacing(
                        currentItem = item,
                        previousItem = getItemBefore(displayItems, index)
                    )
                }
            }
        }

        // The banner is drawn only while state.showAllowNotificationsBanner is true. Its allow and
        // close taps go directly to the caller's callbacks.
        if (state.showAllowNotificationsBanner)
            AllowNotificationsBanner(
                onAllowClicked = onEnableNotificationsClicked,
                onCloseClicked = onDismissEnableNotificationsBannerClicked
            )
    }
}

/**
 * Converts a queue wait from seconds into a localised text. It is composable because
 * stringResource must be read during composition.
 */
@Composable
private fun toQueueMessage(
    message: StatusMessage.Queue
) = if (message.seconds <= 60) {
    // Any wait of 60 seconds or less, including zero or a negative value, uses the fixed
    // one-minute text.
    stringResource(StringIds.support_chatWaitTimeMinute_text)
} else {
    // Integer division truncates the result, so 150 seconds shows 2 minutes and 61 seconds shows 1
    // minute.
    stringResource(StringIds.support_chatWaitTime_text, (message.seconds / 60))
}

/**
 * Decides whether a row shows an avatar, based on the row drawn below it.
 */
private fun isPreviousNotSystem(
    displayItems: List<FeedItem>,
    index: Int
): Boolean {
    // The value is null at index 0, and also for an index past the end of the list.
    val previousEntry = getItemBefore(displayItems, index)
    if (previousEntry != null)
        // The result is false only when the item below is one of the five received types.
        return !isSystemItem(previousEntry)
    // With nothing below, the avatar is shown.
    return true
}

/**
 * Decides whether a sent row shows the name, based on the row drawn below it.
 */
private fun isPreviousNotUser(
    displayItems: List<FeedItem>,
    index: Int
): Boolean {
    val previousEntry = getItemBefore(displayItems, index)
    if (previousEntry != null)
        // The result is false only when the item below is one of the five sent types.
        return !isUserItem(previousEntry)
    // With nothing below, the name is shown.
    return true
}

/**
 * Returns true only for the five received subtypes. Typing, timestamps, menu buttons, status
 * messages and any unlisted subtype all return false.
 */
private fun isSystemItem(item: FeedItem) =
    when (item) {
        is FeedItem.MessageReceived -> true
        is FeedItem.MessageReceivedLink -> true
        is FeedItem.PdfReceived -> true
        is FeedItem.ImageReceived -> true
        is FeedItem.UnknownAttachmentReceived -> true
        is FeedItem.AgentTyping -> false
        is FeedItem.FormattedTimestamp -> false
        is FeedItem.ImageSent -> false
        is FeedItem.MessageSent -> false
        is FeedItem.MessageSentLink -> false
        is FeedItem.MenuButtonItem -> false
        is FeedItem.PdfSent -> false
        is FeedItem.StatusMessageItem -> false
        is FeedItem.UnknownAttachmentSent -> false
        else -> false
    }

/**
 * Returns true only for the five sent subtypes. All received, typing, timestamp, menu, status and
 * unlisted subtypes return false.
 */
private fun isUserItem(item: FeedItem) =
    when (item) {
        is FeedItem.MessageReceived -> false
        is FeedItem.MessageReceivedLink -> false
        is FeedItem.PdfReceived -> false
        is FeedItem.ImageReceived -> false
        is FeedItem.UnknownAttachmentReceived -> false
        is FeedItem.MessageSentLink -> true
        is FeedItem.MessageSent -> true
        is FeedItem.ImageSent -> true
        is FeedItem.PdfSent -> true
        is FeedItem.UnknownAttachmentSent -> true
        is FeedItem.AgentTyping -> false
        is FeedItem.FormattedTimestamp -> false
        is FeedItem.MenuButtonItem -> false
        is FeedItem.StatusMessageItem -> false
        else -> false
    }

/**
 * Checks the neighbour at index minus one, which is drawn below the current row.
 */
private fun isPreviousNotDivider(
    displayItems: List<FeedItem>,
    index: Int,
): Boolean {
    val previousEntry = getItemBefore(displayItems, index)
    // A null neighbour is not a MenuButtonItem, so the first item in the list returns true.
    return previousEntry !is FeedItem.MenuButtonItem
}

/**
 * getOrNull gives null instead of throwing when index minus one is negative.
 */
private fun getItemBefore(displayItems: List<FeedItem>, index: Int) =
    displayItems.getOrNull(index - 1)

/**
 * Checks the neighbour at index plus one, which is drawn above the current row in the reversed
 * layout.
 */
private fun isNextNotDivider(
    displayItems: List<FeedItem>,
    index: Int
): Boolean {
    val nextItem = getItemAfter(displayItems, index)
    // At the last index nextItem is null, so the result is true.
    return nextItem !is FeedItem.MenuButtonItem
}

/**
 * getOrNull gives null instead of throwing when index plus one reaches the list size.
 */
private fun getItemAfter(displayItems: List<FeedItem>, index: Int) =
    displayItems.getOrNull(index + 1)
