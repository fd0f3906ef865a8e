/*
 * Renders an in-app support chat screen from a single view state, with every user action passed
 * upward as a callback. A modal bottom sheet for picking an attachment type wraps a scaffold. The
 * scaffold's body shows one of four things: a failed-to-start error with a retry button, a loading
 * spinner, a loading-timeout card, or the message list. The composables keep only UI state of
 * their own: the list scroll position, the sheet state and the measured height of the send bar.
 * That height becomes bottom padding on the message list. The list is scrolled to index 0 when the
 * keyboard opens, when the message count changes and after a send.
 */
package com.zendeno.supportdk.messaginginapp.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.zendeno.common.translations.R as Res
import com.zendeno.common.views.R.drawable
import com.zendeno.supportdk.messaginginapp.data.AttachmentType
import com.zendeno.supportdk.messaginginapp.data.ConversationPayload
import com.zendeno.supportchat.messaginginapp.data.StatusMessage
import com.zendeno.supportdk.messaginginapp.ui.components.ChatSendMessageBar
import com.zendeno.supportdk.messaginginapp.ui.components.ChatView
import com.zendeno.supportchat.messaginginapp.ui.SelectAttachmentType
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToastBar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.TransparentToolbar
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.rememberModalBottomSheetStateHelper
import com.zendeno.ui.compose.rememberOverlayState
import com.zendeno.ui.compose.stateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import java.util.UUID

/**
 * Owns the bottom sheet state and a shared coroutine scope, and hands the rest of the screen to
 * MainContent. Sheet visibility is tied to the view state through stateHelper, which is told
 * whether state.bottomSheet is non-null. Both the sheet content and the main content receive the
 * same scope, so hiding the sheet and scrolling after a send run in this composable's lifetime.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SupportChat(
    state: SupportDkChatViewState,
    onBackClicked: () -> Unit,
    onSendClicked: () -> Unit,
    onMenuButtonClicked: (menuButtonItem: ConversationPayload.MenuButtonItem) -> Unit,
    onOpenAttachmentClicked: (AttachmentType) -> Unit,
    onAttachFileClicked: () -> Unit,
    onUserIsTyping: () -> Unit,
    onDownloadPDFClicked: (messageId: String) -> Unit,
    onOpenPDFClicked: (messageId: String) -> Unit,
    onOpenImageClicked: (messageId: String) -> Unit,
    onRetryMessage: (messageId: String) -> Unit,
    onRetryConversationClicked: () -> Unit,
    onDownloadImageClicked: (messageId: String) -> Unit,
    onDismissError: () -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onUpdateMessageDraft: (MessageDraft) -> Unit,
) {
    // rememberCoroutineScope is cancelled when SupportChat leaves composition, which also cancels
    // any sheet-hide or scroll coroutine still running.
    val scope = rememberCoroutineScope()
    // The sheet starts Hidden. skipHalfExpanded = true makes Material skip the half-expanded stop,
    // so the sheet is either hidden or fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val sheetHelper = rememberModalBottomSheetStateHelper()

    // The boolean is true whenever the view state carries sheet content. That value, together with
    // the sheet state, helper and scope, is what links state.bottomSheet to the visible sheet.
    stateHelper(
        sheetState,
        sheetHelper,
        scope,
        state.bottomSheet != null,
    )

    // The attach callback given to MainContent is wrapped. It first reports the click upward with
    // onAttachFileClicked and then calls sheetHelper.show(), so the caller learns of the click
    // before the sheet is asked to open.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                scope = scope,
                sheetState = sheetState,
                data = state.bottomSheet,
                onOpenAttachmentClicked = onOpenAttachmentClicked,
            )
        },
        content = {
            MainContent(
                state = state,
                onBackClicked = onBackClicked,
                onMenuButtonClicked = onMenuButtonClicked,
                onDownloadPDFClicked = onDownloadPDFClicked,
                onOpenPDFClicked = onOpenPDFClicked,
                onSendClicked = onSendClicked,
                scope = scope,
                onAttachFileClicked = {
                    onAttachFileClicked()
                    sheetHelper.show()
                },
                onUserIsTyping = onUserIsTyping,
                onDownloadImageClicked = onDownloadImageClicked,
                onOpenImageClicked = onOpenImageClicked,
                onRetryMessage = onRetryMessage,
                onEnableNotificationsClicked = onEnableNotificationsClicked,
                onDismissEnableNotificationsBannerClicked = onDismissEnableNotificationsBannerClicked,
                onRetryConversationClicked = onRetryConversationClicked,
                onDismissError = onDismissError,
                onUpdateMessageDraft = onUpdateMessageDraft,
            )
        },
        sheetTopPadding = 162,
    )
}

/**
 * Chooses the sheet body from data. When data is null the sheet has no content. For
 * SelectAttachmentType, picking a type reports it first and then hides the sheet. hide() is a
 * suspending, animated call, so it is launched in the scope passed down from SupportChat rather
 * than called directly in the click handler.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetContent(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    data: BottomSheetViewData?,
    onOpenAttachmentClicked: (AttachmentType) -> Unit,
) {
    // Each BottomSheetViewData case needs its own branch here to put anything in the sheet.
    when (data) {
        BottomSheetViewData.SelectAttachmentType -> {
            SelectAttachmentType(
                onAttachmentTypeSelected = { attachmentType ->
                    onOpenAttachmentClicked(attachmentType)
                    scope.launch { sheetState.hide() }
                },
            )
        }

        null -> Unit
    }
}

/**
 * Lays out the toolbar, the body and the bottom bar, and keeps the scroll and measurement state
 * that links the send bar to the message list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MainContent(
    state: SupportDkChatViewState,
    onBackClicked: () -> Unit,
    onMenuButtonClicked: (menuButtonItem: ConversationPayload.MenuButtonItem) -> Unit,
    onDownloadPDFClicked: (messageId: String) -> Unit,
    onOpenPDFClicked: (messageId: String) -> Unit,
    scope: CoroutineScope,
    onSendClicked: () -> Unit,
    onAttachFileClicked: () -> Unit,
    onUserIsTyping: () -> Unit,
    onDownloadImageClicked: (messageId: String) -> Unit,
    onOpenImageClicked: (messageId: String) -> Unit,
    onRetryMessage: (messageId: String) -> Unit,
    onDismissError: () -> Unit,
    onRetryConversationClicked: () -> Unit,
    onEnableNotificationsClicked: () -> Unit,
    onDismissEnableNotificationsBannerClicked: () -> Unit,
    onUpdateMessageDraft: (MessageDraft) -> Unit,
) {
    // This list state is shared by ChatView and scrollToLatestMessage, so the scroll calls move
    // the same list the user sees.
    val listState = rememberLazyListState()
    // isImeVisible is read from window insets. It changes when the soft keyboard shows or hides,
    // and that change triggers recomposition and restarts the effect keyed on it.
    val isKeyboardOpen = WindowInsets.isImeVisible
    // Height of the send bar in pixels, written by onGloballyPositioned. It starts at 0, so before
    // the first measurement the list gets only the fixed 32dp of bottom padding.
    var columnSize by remember { mutableIntStateOf(0) }
    // Pixels are converted with the current density. For example, 168 px at density 2.0 becomes
    // 84dp, and the list's bottom padding is then 84 + 16 + 16 = 116dp.
    val columnHeightDp = with(LocalDensity.current) { columnSize.toDp() }

    // The effect restarts each time the keyboard toggles, but it only scrolls when the keyboard
    // has just opened.
    LaunchedEffect(isKeyboardOpen) {
        if (isKeyboardOpen) {
            scrollToLatestMessage(state, listState)
        }
    }

    // Keyed on the message count, so adding or removing messages triggers a scroll. Changes that
    // leave the count the same, such as a status update on an existing message, do not.
    LaunchedEffect(key1 = state.messages.size) {
        if (state.messages.isNotEmpty()) {
            scrollToLatestMessage(state, listState)
        }
    }

    val overlayState = rememberOverlayState()

    // applyWindowInsets = false, so insets are applied by hand here: statusBarsPadding on the
    // toolbar, and navigationBarsPadding plus imePadding on both the list and the bottom bar.
    ZendeNoScaffold(
        topBar = {
            TransparentToolbar(
                title = state.title,
                modifier = Modifier.statusBarsPadding(),
                color = LocalColors.current.contentOnSecondarySurface,
                navigationIcon = {
                    ToolbarBackButton(
                        tint = LocalColors.current.contentOnSecondarySurface,
                        onClick = onBackClicked,
                    )
                },
            )
        },
        content = {
            when {
                // Branch order sets priority. A failed start beats loading, and loading beats the
                // timeout notice. If isLoading and showLoadingTimeout are both true, the spinner
                // is shown.
                state.showFailedToStartReason != null -> {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The outer check already excludes null here. The null branch only keeps
                        // this when expression exhaustive over the property's nullable type.
                        when (state.showFailedToStartReason) {
                            FailedToStartReason.Unknown -> FailedToStartUnknown()
                            FailedToStartReason.Network -> FailedToStartNetworkError()
                            null -> Unit
                        }
                        // The retry button appears under either failure text and calls
                        // onRetryConversationClicked with no arguments.
                        PlatelessButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            text = stringResource(Res.string.general_tryAgain_action),
                            icon = ButtonIcon.Start(drawable.ic_redo, null),
                            onClick = { onRetryConversationClicked() },
                        )
                    }
                }
                // The spinner box fills the whole body area and is modified with
                // preventClicksBehind.
                state.isLoading ->
                    Box(
                        modifier = Modifier.fillMaxSize().preventClicksBehind(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        ZendeNoProgressBarLoadingView()
                    }
                // The timeout state uses the compact ErrorStatus card, not the full-page alert
                // block used for a failed start.
                state.showLoadingTimeout ->
                    LoadingTimeout()
                else ->
                    ChatView(
                        listState = listState,
                        state = state,
                        modifier =
                            Modifier
                                .padding(bottom = (columnHeightDp + 16.dp + 16.dp))
                                .navigationBarsPadding()
                                .imePadding(),
                        onMenuButtonClicked = onMenuButtonClicked,
                        onDownloadImageClicked = onDownloadImageClicked,
                        onDownloadPDFClicked = onDownloadPDFClicked,
                        onOpenPDFClicked = onOpenPDFClicked,
                        onOpenImageClicked = onOpenImageClicked,
                        onRetryMessage = onRetryMessage,
                        onEnableNotificationsClicked = onEnableNotificationsClicked,
                        onDismissEnableNotificationsBannerClicked = onDismissEnableNotificationsBannerClicked,
                    )
            }
        },
        bottomBar = {
            Column(
                modifier = Modifier.navigationBarsPadding().imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only FileOverMaxSize produces a toast. Dismissing it calls onDismissError, which
                // the caller uses to clear attachmentError.
                when (state.attachmentError) {
                    AttachmentError.FileOverMaxSize -> {
                        ToastBar(
                            text = stringResource(Res.string.support_chatFileToast_text),
                            background = LocalColors.current.surfaceSecondary,
                            border = BorderStroke(1.dp, LocalColors.current.contentBright),
                            icon = {
                                Icon(
                                    painter = painterResource(id = drawable.ic_info),
                                    contentDescription = null,
                                    tint = LocalColors.current.contentAccent,
                                )
                            },
                            onDismiss = onDismissError,
                        )
                    }
                    null -> Unit
                }
                // The send bar is hidden only while loading. It still shows in the failed-to-start
                // and timeout states. While it is hidden, columnSize keeps its last measured
                // value.
                if (!state.isLoading) {
                    Box(
                        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // onGloballyPositioned comes after padding(top = 16.dp), so it reports the
                        // bar's height without that top padding. The message list's bottom padding
                        // adds back one 16dp for this padding plus a further 16dp gap. Changing
                        // the send bar's padding therefore means updating the list padding in
                        // ChatView's modifier.
                        ChatSendMessageBar(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .onGloballyPositioned { coordinates ->
                                    columnSize = coordinates.size.height
                                },
                            messageDraft = state.messageDraft,
                            isKeyboardOpen = isKeyboardOpen,
                            onSendClicked = {
                                onSendClicked()
                                scope.launch {
                                    // The scroll uses the messages list from the current
                                    // composition. If that list is empty, no scroll happens. The
                                    // effect keyed on the message count scrolls again once the
                                    // count changes.
                                    scrollToLatestMessage(state, listState)
                                }
                            },
                            onAttachFileClicked = onAttachFileClicked,
                            onUserIsTyping = onUserIsTyping,
                            onUpdateMessageDraft = onUpdateMessageDraft,
                        )
                    }
                }
            }
        },
        overlayState = overlayState,
        applyWindowInsets = false,
    )
}

/**
 * A rounded info card with an icon, a title and a description. padding(16.dp) is applied before
 * clip and background, so the 16dp acts as an outer margin and the grey background starts inside
 * it.
 */
@Composable
private fun ErrorStatus(
    title: String,
    description: String,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .clip(shape = RoundedCornerShape(8.dp))
                .background(LocalColors.current.surfaceSecondary),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // 18dp spacers on both sides of the 20dp icon separate it from the card edge and from the
        // text column.
        Spacer(18.dp)
        Icon(
            modifier = Modifier.size(20.dp),
            painter = painterResource(id = drawable.ic_info),
            contentDescription = null,
            tint = LocalColors.current.contentAccent,
        )
        Spacer(18.dp)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // end = 32dp keeps the title off the card's right edge. The 12dp top here and the 12dp
            // bottom on the description give the card its vertical inset, because the Row has no
            // vertical padding of its own.
            Text(
                modifier =
                    Modifier.padding(
                        top = 12.dp,
                        end = 32.dp,
                        bottom = 2.dp,
                    ),
                text = title,
                style = TextStyles.descriptionEmphasis,
                color = LocalColors.current.contentPrimary,
            )
            Text(
                modifier =
                    Modifier.padding(
                        end = 32.dp,
                        bottom = 12.dp,
                    ),
                text = description,
                style = TextStyles.description,
                color = LocalColors.current.contentPrimary,
            )
        }
    }
}

/**
 * Full-width alert block for an unknown start failure. PaddingValues(24, 64, 24, 24) is start,
 * top, end and bottom, so the block sits 64dp below the toolbar.
 */
@Composable
private fun FailedToStartUnknown() {
    TextBlockSmallTitleIcon(
        icon = painterResource(
            id = drawable.ic_large_alert_exclamation_triangle,
        ),
        iconTint = LocalColors.current.contentAccent,
        title = stringResource(Res.string.general_somethingWentWrong_label),
        description = stringResource(Res.string.general_somethingWentWrong_text),
        padding = PaddingValues(24.dp, 64.dp, 24.dp, 24.dp),
    )
}

/**
 * Same layout and padding as FailedToStartUnknown, with the no-connection strings instead of the
 * generic ones.
 */
@Composable
private fun FailedToStartNetworkError() {
    TextBlockSmallTitleIcon(
        icon = painterResource(
            id = drawable.ic_large_alert_exclamation_triangle,
        ),
        iconTint = LocalColors.current.contentAccent,
        title = stringResource(Res.string.general_noConnection_label),
        description = stringResource(Res.string.general_noConnection_text),
        padding = PaddingValues(24.dp, 64.dp, 24.dp, 24.dp),
    )
}

/**
 * Reuses the generic something-went-wrong title and text from FailedToStartUnknown, but inside the
 * compact ErrorStatus card.
 */
@Composable
private fun LoadingTimeout() {
    ErrorStatus(
        title = stringResource(Res.string.general_somethingWentWrong_label),
        description = stringResource(Res.string.general_somethingWentWrong_text),
    )
}

// Scrolls the message list back to its first item, if there are any messages.
private suspend fun scrollToLatestMessage(
    state: SupportDkChatViewState,
    listState: LazyListState,
) {
    // scrollToItem(0) jumps without animation. Index 0 is where the latest message is expected.
    // The guard means an empty list is never scrolled.
    if (state.messages.isNotEmpty()) {
        listState.scrollToItem(0)
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewSupportChat() {
    AndroidThreeTen.init(LocalContext.current)
    ZendeNoTheme {
    }
}

private val previewPayloads =
    listOf(
        ConversationPayload.MessageSent(Instant.now(), UUID.randomUUID().toString(), ConversationPayload.MessageStatus.Sent, content = "Sent message", attachmentId = emptyList()),
        ConversationPayload.MessageReceived(
            id = UUID.randomUUID().toString(),
            createdAt = Instant.now(),
            content = "Received message",
            deliveredAt = null,
            attachmentId = emptyList(),
        ),
        ConversationPayload.MenuButtonItem(UUID.randomUUID().toString(), UUID.randomUUID().toString(), Instant.now(), 0, "Option 1", true),
        ConversationPayload.MenuButtonItem(UUID.randomUUID().toString(), UUID.randomUUID().toString(), Instant.now(), 1, "Option 2", true),
        ConversationPayload.MessageSentLink(UUID.randomUUID().toString(), Instant.now(), ConversationPayload.MessageStatus.Sent, url = "https://www.company.example", label = "Example Shipping Company"),
        ConversationPayload.MessageReceivedLink(UUID.randomUUID().toString(), Instant.now(), url = "https://www.company.example", label = "Example Shipping Company", deliveredAt = null),
        ConversationPayload.PDFSent(Instant.now(), UUID.randomUUID().toString(), ConversationPayload.MessageStatus.Sent, blobId = "My file.pdf"),
        ConversationPayload.PDFReceived(Instant.now(), UUID.randomUUID().toString(), blobId = "", content = "My file.pdf", deliveredAt = null),
        ConversationPayload.UnknownAttachmentSent(UUID.randomUUID().toString(), Instant.now()),
        ConversationPayload.UnknownAttachmentReceived(UUID.randomUUID().toString(), Instant.now(), null),
        ConversationPayload.StatusMessageItem(UUID.randomUUID().toString(), createdAt = Instant.now(), StatusMessage.Transfer),
    ).reversed()
