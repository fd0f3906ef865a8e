/*
 * Shows the heavy-item text of the recipient form as a themed speech bubble with a 56 dp start
 * inset, followed by a divider with the same inset.
 */
package app.flex.delivery

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.DividerWithWidth
import app.ui.compose.SpeechBubble
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.fontScaled

@Composable
internal fun HeavyItemBubbleSection(
    item: RecipientFormState.HeavyItem,
) {
    val colors = ThemeColors.current
    SpeechBubble(
        modifier = Modifier
            .padding(
                start = 56.dp,
                top = 4.dp,
                end = 16.dp,
                bottom = 16.dp,
            ),
        text = item.text,
        textColor = colors.textSecondary,
        style = TypographyDefaults.bodySmall.fontScaled(),
        backgroundColor = colors.surface,
        borderColor = colors.divider,
    )

    // Both calls are emitted into the caller's layout, so the divider only appears below the
    // bubble inside a vertical container.
    DividerWithWidth(start = 56.dp, end = 16.dp)
}
