/*
 * Draws one tappable option in a vertical stack of menu buttons, rounding only the outer corners
 * of the first and last items so the stack reads as one block. When enabled it uses the button
 * colours and passes its own item to the click callback. When disabled it uses muted colours and
 * ignores taps. Screen readers get the visible text joined with a localized label, plus a separate
 * enabled or disabled state.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.supportchat.messaginginapp.data.ConversationPayload
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles

@Composable
fun MenuButton(
    modifier: Modifier = Modifier,
    item: ConversationPayload.MenuButtonItem,
    text: String,
    enabled: Boolean,
    isFirst: Boolean,
    isLast: Boolean,
    onMenuButtonClicked: (ConversationPayload.MenuButtonItem) -> Unit,
) {
    val cornerRadius = 8.dp
    // isFirst is checked before isLast, so a stack with one button (both true) gets only its top
    // 8dp corners rounded and a square bottom.
    val shape = when {
        isFirst -> RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
        isLast -> RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius)
        else -> RoundedCornerShape(0)
    }

    val backgroundColor = if (enabled) LocalColors.current.chatMessageButton else LocalColors.current.surfaceTertiary
    // Padding comes before clip and background, so the shaped fill sits inside the
    // received-message side insets. Clickable comes last, so the click area matches the clipped
    // shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = MessageSpacing.atStartOfReceivedMessages,
                end = MessageSpacing.atEndOfReceivedMessages,
            )
            .clip(shape)
            .background(backgroundColor)
            .clickable(
                enabled = enabled,
                onClick = { onMenuButtonClicked(item) },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        val buttonLabel = stringResource(R.string.general_button_vo)
        val buttonState = stringResource(
            if (enabled) {
                R.string.general_enabled_vo
            } else {
                R.string.general_disabled_vo
            }
        )
        Text(
            text = text,
            color = if (enabled) {
                LocalColors.current.contentPrimary
            } else {
                LocalColors.current.contentTertiary
            },
            style = TextStyles.body,
            modifier = Modifier
                .padding(16.dp)
                .semantics {
                    // This replaces the text read aloud with the visible text followed by the
                    // button label string, separated by a space.
                    contentDescription = "$text $buttonLabel"
                    stateDescription = buttonState
                },
        )
    }
}
