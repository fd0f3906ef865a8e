/*
 * Draws a chat input bar with an attach button, a rounded input area that holds optional
 * attachment thumbnails above a text field, and a send button. The bar keeps no draft state of its
 * own. It renders whatever MessageDraft it is given, and reports every edit (typing, removing a
 * thumbnail) through onUpdateMessageDraft as a copied draft, so changes only appear once the
 * caller passes the new draft back. Two effects react to input: one sends typing notifications as
 * the text changes, and one clears focus after the keyboard hides. The attach action waits for the
 * keyboard to close before it calls back.
 */
package com.zendeno.supportchat.messaginginapp.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.zendeno.common.translations.R
import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.ui.MessageDraft
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.TextStyles

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The caller owns the MessageDraft and must feed each draft reported through onUpdateMessageDraft
 * back in; otherwise text edits and thumbnail removals are not shown. isKeyboardVisible is also
 * supplied from outside and drives both focus clearing and the attach delay.
 */
@Suppress("LongMethod")
@Composable
internal fun ChatSendMessageBar(
    modifier: Modifier = Modifier,
    messageDraft: MessageDraft,
    isKeyboardVisible: Boolean,
    onSendClicked: () -> Unit,
    onAttachFileClicked: () -> Unit,
    onUserIsTyping: () -> Unit,
    onUpdateMessageDraft: (MessageDraft) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // This is remembered so the same requester survives recomposition; it is attached to the text
    // field and triggered by taps anywhere in the input area.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This scope is tied to the composition, so a pending attach job is cancelled if the bar
    // leaves the screen during its delay.
    val coroutineScope = rememberCoroutineScope()
    val textFieldValue = messageDraft.textFieldValue

    val attachments = messageDraft.attachments
    // The limit is strict: with 0 to 2 attachments the button is enabled, while at 3, the check 3
    // < 3 fails and it is disabled.
    val isAttachmentEnabled = attachments.size < MAX_ATTACHMENT_SIZE
    val addAttachmentDescription = stringResource(R.string.support_addAttachment_vo)
    val sendMessageDescription = stringResource(R.string.support_sendMessage_vo)
    // Keyed on the text only, so cursor or selection changes don't restart it. Each new non-empty
    // text, such as "h" then "hi", calls onUserIsTyping once; clearing the field sends nothing.
    LaunchedEffect(textFieldValue.text) {
        if (textFieldValue.text.isNotEmpty()) {
            onUserIsTyping()
        }
    }

    // This also runs on first composition. If visibility flips again within the 200 ms wait, this
    // run is cancelled and a new one starts with the new value, so focus is cleared only when the
    // keyboard stays hidden.
    LaunchedEffect(isKeyboardVisible) {
        // Clear focus shortly after the keyboard has been hidden
        delay(DELAY_FOCUS_CHANGE_MS)
        if (!isKeyboardVisible) {
            focusManager.clearFocus()
        }
    }

    Row(
        modifier = modifier
            .padding(
                start = 8.dp,
                end = 16.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        ZendeNoIconButton(
            painter = painterResource(com.zendeno.common.views.R.drawable.ic_plus_circle),
            contentDescription = addAttachmentDescription,
            tint = if (isAttachmentEnabled) LocalColors.current.contentAccent else LocalColors.current.contentQuaternary,
            enabled = isAttachmentEnabled,
            onClick = {
                if (isAttachmentEnabled) {
                    // isKeyboardVisible is the value captured when this composition ran. When it
                    // is true, the keyboard is hidden and the code waits 400 ms before
                    // onAttachFileClicked runs, so the callback fires only after the keyboard is
                    // closing.
                    coroutineScope.launch {
                        if (isKeyboardVisible) {
                            keyboardController?.hide()
                            delay(400L)
                        }
                        onAttachFileClicked()
                    }
                }
            }
        )

        // Passing this source with a null indication makes taps on the input area show no ripple
        // while still being handled.
        val interactionSource = remember { MutableInteractionSource() }

        // The weight gives this area all width left beside the attach button. The clickable makes
        // taps outside the text field itself, for example on padding or the thumbnail row, move
        // focus into the field.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = LocalColors.current.surfaceTertiary,
                    shape = RoundedCornerShape(24.dp)
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { focusRequester.requestFocus() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The thumbnail row and its divider exist only while the draft has attachments.
            if (attachments.isNotEmpty()) {
                // The 20 dp spacing and end padding are wider than the 12 dp that each remove
                // button extends past its thumbnail.
                LazyRow(
                    modifier = Modifier.padding(16.dp),
                    contentPadding = PaddingValues(end = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    items(attachments) { attachmentInfo ->
                        AttachmentPreview(attachment = attachmentInfo) {
                            // Removal reports a copy of the draft with this attachment taken out;
                            // minus drops only the first element equal to it.
                            onUpdateMessageDraft(messageDraft.copy(attachments = messageDraft.attachments.minus(attachmentInfo)))
                        }
                    }
                }
                Divider(
                    startIndent = 16.dp,
                    endIndent = 16.dp
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom
            ) {
                // With no attachments the field grows to 6 lines; with any attachment it stops at
                // 3, since the thumbnail row already takes height.
                val maxLine = if (attachments.isEmpty()) MAX_LINES_WITHOUT_ATTACHMENT else MAX_LINES_WITH_ATTACHMENT
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp)
                        .padding(
                            start = 16.dp,
                            top = 12.dp,
                            bottom = 12.dp
                        ),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // This is a controlled field: it always shows messageDraft.textFieldValue, and
                    // a keystroke shows up only after the caller returns the copied draft.
                    BasicTextField(
                        value = textFieldValue,
                        onValueChange = {
                            onUpdateMessageDraft(messageDraft.copy(textFieldValue = it))
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        textStyle = TextStyles.body.copy(color = LocalColors.current.contentPrimary),
                        maxLines = maxLine,
                        cursorBrush = SolidColor(LocalColors.current.contentAccent)
                    )

                    // The placeholder sits in the same Box as the field, drawn after it and so on
                    // top, and only while the text is empty.
                    if (textFieldValue.text.isEmpty()) {
                        Text(
                            text = stringResource(R.string.support_chatInputPlaceholder_action),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            color = LocalColors.current.contentPlaceholder,
                            style = TextStyles.body
                        )
                    }
                }

                // Both tint and enabled state follow messageDraft.isEmpty, so the grey disabled
                // look and the disabled click always match.
                ZendeNoIconButton(
                    modifier = Modifier
                        .padding(horizontal = 6.dp),
                    painter = painterResource(com.zendeno.supportchat.messaginginapp.R.drawable.ic_submit),
                    contentDescription = sendMessageDescription,
                    tint = if (messageDraft.isEmpty) LocalColors.current.contentQuaternary else LocalColors.current.contentAccent,
                    enabled = !messageDraft.isEmpty,
                    onClick = {
                        if (!messageDraft.isEmpty) {
                            onSendClicked()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows a 62 by 80 dp thumbnail: a file icon on a bordered card for PDFs, or a center-cropped
 * image loaded by Glide from attachment.file. Any other type draws no thumbnail but still gets the
 * remove button, which calls onRemoveClick.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun AttachmentPreview(attachment: AttachmentInfo, onRemoveClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.TopEnd
    ) {
        when (attachment.type) {
            AttachmentType.PDF -> Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalColors.current.contentOnPrimarySurface)
                    .border(0.5.dp, LocalColors.current.dividerPrimary, RoundedCornerShape(8.dp))
                    .size(width = 62.dp, height = 80.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(com.zendeno.common.views.R.drawable.ic_xl_file),
                    contentDescription = null,
                    modifier = Modifier.width(48.dp),
                    tint = LocalColors.current.contentAccent
                )
            }

            AttachmentType.Image -> GlideImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(LocalColors.current.contentOnPrimarySurface)
                    .size(width = 62.dp, height = 80.dp),
                model = attachment.file,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            else -> {}
        }

        // TopEnd alignment plus the offset pushes the button 12 dp right and 8 dp up, past the
        // thumbnail corner. Because clickable comes after clip and size, the tap target is the 24
        // dp circle.
        Icon(
            modifier = Modifier
                .offset(x = 12.dp, y = (-8).dp)
                .clip(CircleShape)
                .background(LocalColors.current.surfaceElevated)
                .size(24.dp)
                .clickable(onClick = onRemoveClick),
            painter = painterResource(com.zendeno.common.views.R.drawable.ic_cross_small),
            contentDescription = null,
            tint = LocalColors.current.contentAccent,
        )
    }
}

/**
 * This preview uses an empty draft and no-op callbacks, so the send button is disabled, and any
 * typing in interactive mode is dropped because the update callback ignores it.
 */
@Preview(device = "id:pixel_6")
@Composable
private fun PreviewChatSendMessageBar() {
    ZendeNoTheme {
        ChatSendMessageBar(
            messageDraft = MessageDraft(),
            isKeyboardVisible = false,
            onSendClicked = {},
            onAttachFileClicked = {},
            onUserIsTyping = {},
            onUpdateMessageDraft = {},
        )
    }
}

/**
 * These constants give at most 3 attachments, text line caps of 3 lines with attachments and 6
 * without, and the 200 ms wait before focus is cleared.
 */
private const val MAX_ATTACHMENT_SIZE = 3
private const val MAX_LINES_WITH_ATTACHMENT = 3
private const val MAX_LINES_WITHOUT_ATTACHMENT = 6
private const val DELAY_FOCUS_CHANGE_MS = 200L
