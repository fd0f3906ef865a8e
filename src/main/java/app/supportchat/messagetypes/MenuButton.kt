/*
 * Draws one entry of a stacked button menu in the support chat as a full-width box. Its shape,
 * colours, click handling and spoken description all follow the isSelected, isFirst and isLast
 * flags. The caller supplies the label text and the entry item, and a tap hands that item back
 * through onMenuButtonClicked.
 */
package app.supportchat.messagetypes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import app.chat.ChatEntry
import app.ui.compose.AppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.toTextStyle
import app.resources2.StringIds
import androidx.compose.material.Text

@Composable
fun MenuButton(
    modifier: Modifier = Modifier,
    item: ChatEntry.MenuButtonItem,
    text: String,
    isSelected: Boolean,
    isFirst: Boolean,
    isLast: Boolean,
    onMenuButtonClicked: (ChatEntry.MenuButtonItem) -> Unit
) {
    val buttonModifier = modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.buttonHeight,
            end = Dimens.iconSize
        )
        // Define shape for each MenuButton based on its position
        .clip(
            shape = when {
                // The when takes the first true branch, so a lone button with both isFirst and
                // isLast set gets only its top corners rounded.
                isFirst -> RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp) // Rounded at top
                isLast -> RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp) // Rounded at bottom
                else -> RoundedCornerShape(0) // No rounding for middle items
            }
        )

    // The background is added after clip, so the colour fills only the clipped shape, not the
    // padded rectangle.
    val backgroundColorModifier = if (isSelected) {
        buttonModifier.background(AppColors.current.selectedBackground)
    } else {
        buttonModifier.background(AppColors.current.unselectedBackground)
    }
    // Add clickable and accessibility semantics within MenuButton itself
    val finalModifier = backgroundColorModifier.clickable(
        onClick = { onMenuButtonClicked(item) },
        enabled = isSelected
    )
    // The spoken label joins the visible text with the button word resource. The state label
    // switches between the enabled and disabled resources on isSelected, which matches the
    // clickable above only firing while isSelected is true.
    val buttonLabel = stringResource(StringIds.general_button_vo)
    val isSelectedStateLabel = stringResource(
        if (isSelected) StringIds.general_enabled_vo else StringIds.general_disabled_vo
    )


    val roundedButtonModifier = Modifier
        .padding(16.dp)
        .semantics {
            contentDescription = "$text $buttonLabel"
            stateDescription = isSelectedStateLabel
        }
    val buttonTextColor = if (isSelected) AppColors.current.selectedText else AppColors.current.unselectedText

    // Clickable item within the Box
    Box(
        modifier = finalModifier
    ) {
        // The semantics sit on the Text inside the clickable Box, so screen readers get the text
        // node's combined description while taps are handled by the Box.
        Text(
            text,
            modifier = roundedButtonModifier,
            color = buttonTextColor,
            style = TypographyDefaults.bodyLarge.toTextStyle()
        )
    }
}
