/*
 * Draws a chat input bar: an attach button, a rounded input area with optional attachment
 * thumbnails and a multi-line text field, and a send button. The bar keeps no draft of its own.
 * Text and attachments are read from the MessageDraft passed in, and every edit goes back through
 * onUpdateMessageDraft as a copied draft, via onDraftChanged or removeAttachment. The caller must
 * feed the updated draft back in, or typed text and removals will not show. Side effects are
 * reporting typing, clearing focus when the bar is disabled, and hiding the keyboard before an
 * attach request.
 */
package app.supportchat.banner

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import attachments.Attachment
import attachments.AttachmentType
import chatresources.R as ChatResourcesR
import com.zendeno.common.views.R as CommonViewsR
import designsystem.AppTypography
import designsystem.ClickableIcon
import designsystem.InsetDivider
import designsystem.LocalColors
import designsystem.adjustedFontScale
import images.RemoteImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localization.R as LocalizationR
import app.chat.conversation.MessageDraft

/**
 * Shows one attachment as a 62 by 80 dp tile with a circular remove button. A PDF shows a file
 * icon, an Image shows the cropped remote image, and any other type shows only the remove button.
 */
@Composable
private fun AttachmentPreview(
    attachment: Attachment,
    onRemove: () -> Unit,
) {
    // TopEnd alignment anchors the remove button to the tile's corner. Its 12 dp right and 8 dp up
    // offset then pushes it partly outside the tile without changing the measured size.
    Box(contentAlignment = Alignment.TopEnd) {
        when (attachment.type) {
            AttachmentType.PDF -> {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(LocalColors.current.surfaceSecondary)
                        .border(0.5.dp, LocalColors.current.border, RoundedCornerShape(8.dp))
                        .size(62.dp, 80.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painterResource(CommonViewsR.drawable.ic_xl_file),
                        null,
                        Modifier.width(48.dp),
                        LocalColors.current.contentPrimary,
                    )
                }
            }

            AttachmentType.Image -> {
                RemoteImage(
                    model = attachment.uri,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(LocalColors.current.surfaceSecondary)
                        .size(62.dp, 80.dp),
                    contentScale = ContentScale.Crop,
                )
            }

            else -> Unit
        }

        // Remove button overlapping the top end corner of the preview
        Icon(
            painterResource(CommonViewsR.drawable.ic_cross_small),
            null,
            Modifier
                .offset(12.dp, (-8).dp)
                .clip(CircleShape)
                .background(LocalColors.current.surfaceTertiary)
                .size(24.dp)
                .clickable(onClick = onRemove),
            LocalColors.current.contentPrimary,
        )
    }
}

/**
 * Stateless send bar. Its draft text, attachments and enablement all come from parameters, and
 * user edits are reported back through callbacks.
 */
@Composable
fun ChatSendMessageBar(
    modifier: Modifier = Modifier,
    messageDraft: MessageDraft,
    enabled: Boolean,
    onSendClicked: () -> Unit,
    onAttachFileClicked: () -> Unit,
    onUserIsTyping: () -> Unit,
    onUpdateMessageDraft: (MessageDraft) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester stays attached to the text field across recompositions,
    // letting taps on the surrounding input area move focus into the field.
    val sendMessageFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // This scope is cancelled when the bar leaves composition, so a pending attach request inside
    // its delay is then dropped.
    val coroutineScope = rememberCoroutineScope()

    val draftText = messageDraft.textFieldValue
    val attachments = messageDraft.attachments

    // The limit is three attachments: with 2 attached the plus button is active, and with 3 it is
    // tinted disabled and ignores clicks.
    val isAttachmentAllowed = attachments.size < 3

    // Report typing whenever the draft text changes to a non-empty value
    LaunchedEffect(draftText.text) {
        // The effect is keyed on the String rather than the TextFieldValue, so cursor or selection
        // moves alone do not report typing, while each distinct non-empty text does.
        if (draftText.text.isNotEmpty()) {
            onUserIsTyping()
        }
    }

    // Re-runs whenever enabled flips, cancelling any pending delay, and also runs once on first
    // composition.
    LaunchedEffect(enabled) {
        // Focus is cleared only if the bar is still disabled after 200 ms, because a flip back to
        // enabled within that window restarts the effect first.
        delay(200)
        if (!enabled) {
            focusManager.clearFocus()
        }
    }

    Row(
        modifier = modifier.padding(start = 8.dp, end = 16.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The click is checked against isAttachmentAllowed even though enabled is set from the
        // same value, so the limit holds in either path.
        ClickableIcon(
            painter = painterResource(CommonViewsR.drawable.ic_plus_circle),
            contentDescription = stringResource(LocalizationR.string.support_addAttachment_vo),
            tint = if (isAttachmentAllowed) {
                LocalColors.current.contentPrimary
            } else {
                LocalColors.current.contentDisabled
            },
            onClick = {
                if (isAttachmentAllowed) {
                    coroutineScope.launch {
                        // Hide the keyboard and wait briefly before handling the attachment click
                        if (enabled) {
                            keyboardController?.hide()
                            // The keyboard is hidden and the 400 ms wait applies only while the
                            // bar is enabled. When disabled, onAttachFileClicked runs at once in
                            // the coroutine.
                            delay(400)
                        }
                        onAttachFileClicked()
                    }
                }
            },
            enabled = isAttachmentAllowed,
        )

        val placeholderText = stringResource(LocalizationR.string.support_chatInputPlaceholder_action)
        val interactionSource = remember { MutableInteractionSource() }

        // Clicking anywhere in the rounded input area, including around the thumbnails, focuses
        // the text field. A null indication suppresses any ripple.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(LocalColors.current.inputBackground, RoundedCornerShape(24.dp))
                .clickable(interactionSource = interactionSource, indication = null) {
                    sendMessageFocusRequester.requestFocus()
                }
        ) {
            if (attachments.isNotEmpty()) {
                // The 20 dp spacing and end padding are wider than the remove button's 12 dp
                // overhang, so the button does not sit over the next tile or get clipped at the
                // row's end.
                LazyRow(
                    modifier = Modifier.padding(16.dp),
                    contentPadding = PaddingValues(end = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // Each remove callback captures the messageDraft of this composition and
                    // reports a copy without that attachment.
                    items(attachments) { attachment ->
                        AttachmentPreview(attachment, onRemove = {
                            removeAttachment(onUpdateMessageDraft, messageDraft, attachment)
                        })
                    }
                }

                InsetDivider(16.dp, 16.dp)
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The minimum height of 44 dp keeps a single empty line the same height as a
                // taller field, and CenterStart places the field and the placeholder on the same
                // spot.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 44.dp)
                        .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // Every edit is passed straight to onDraftChanged. Up to 6 visible lines are
                    // allowed without attachments, but only 3 once thumbnails take space.
                    BasicTextField(
                        value = draftText,
                        onValueChange = { newText ->
                            onDraftChanged(onUpdateMessageDraft, messageDraft, newText)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(sendMessageFocusRequester),
                        textStyle = AppTypography.body.copy(color = LocalColors.current.textPrimary),
                        singleLine = false,
                        maxLines = if (attachments.isEmpty()) 6 else 3,
                        cursorBrush = SolidColor(LocalColors.current.contentPrimary),
                    )

                    // The placeholder is layered in the same Box as the field and shown only while
                    // the text is empty.
                    if (draftText.text.isEmpty()) {
                        Text(
                            text = placeholderText,
                            color = LocalColors.current.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTypography.body.adjustedFontScale(),
                        )
                    }
                }

                // Enablement, tint and the click guard all follow messageDraft.isEmpty, so
                // onSendClicked is not called while that flag is true.
                ClickableIcon(
                    modifier = Modifier.padding(horizontal = 6.dp),
                    painter = painterResource(ChatResourcesR.drawable.ic_submit),
                    contentDescription = stringResource(LocalizationR.string.support_sendMessage_vo),
                    tint = if (messageDraft.isEmpty) {
                        LocalColors.current.contentDisabled
                    } else {
                        LocalColors.current.contentPrimary
                    },
                    onClick = {
                        if (!messageDraft.isEmpty) {
                            onSendClicked()
                        }
                    },
                    enabled = !messageDraft.isEmpty,
                )
            }
        }
    }
}

/**
 * Reports a new draft built with the minus operator, which drops the attachment equal to the given
 * one and leaves the text unchanged.
 */
private fun removeAttachment(
    onUpdateMessageDraft: (MessageDraft) -> Unit,
    messageDraft: MessageDraft,
    attachment: Attachment,
) {
    onUpdateMessageDraft(messageDraft.copy(attachments = messageDraft.attachments - attachment))
}

/**
 * Reports a new draft carrying the full TextFieldValue, including cursor and selection, with
 * attachments unchanged.
 */
private fun onDraftChanged(
    onUpdateMessageDraft: (MessageDraft) -> Unit,
    messageDraft: MessageDraft,
    newText: TextFieldValue,
) {
    onUpdateMessageDraft(messageDraft.copy(textFieldValue = newText))
}
