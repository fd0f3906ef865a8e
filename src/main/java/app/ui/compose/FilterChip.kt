package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A selectable chip with text.
 *
 * @param modifier Modifier to be applied to this chip
 * @param text The text shown in this chip
 * @param contentDescription Custom content description used by a11y tools instead of [text].
 * Use when the text is too short or does not represent the selectable chip.
 * @param selected Whether this chip is selected or not
 * @param contentColor Color of text content in this chip
 * @param containerColor Color of background for this chip
 * @param onClick This is called whenever the chip is clicked
 */
@Composable
fun FilterChip(
    modifier: Modifier = Modifier,
    text: String,
    contentDescription: String = "",
    selected: Boolean,
    contentColor: Color = ThemeColors.schemeLazy.current.unselectedContent,
    containerColor: Color =ThemeColors.schemeLazy.current.unselectedContainer,
    onClick: () -> Unit,
) {
    val shape = CircleShape
    val backgroundColor = when {
        // When selected, the theme's selected container overrides any containerColor the caller
        // passed.
        selected -> ThemeColors.schemeLazy.current.selectedContainer
        else -> containerColor
    }
    val textColor = when {
        // Like the background, the selected state ignores contentColor in favor of the theme's
        // selected content color.
        selected -> ThemeColors.schemeLazy.current.selectedContent
        else -> contentColor
    }
    // Padding comes before selectable, so the touch and focus area is the padded chip inside the
    // clipped circle shape.
    Text(
        text = text,
        modifier = modifier
            .clip(shape)
            .background(backgroundColor, shape)
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp,
            )
            .selectable(
                selected = selected,
                role = Role.Checkbox,
                onClick = onClick,
            )
            .semantics {
                // An empty contentDescription falls back to the visible text, so screen readers
                // always have a label.
                this.contentDescription = contentDescription.ifEmpty { text }
            },
        color = textColor,
        style = TypographyDefaults.Instance.labelSmall.withCappedFontScale(),
    )
}
