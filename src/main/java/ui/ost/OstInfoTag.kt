/*
 * Draws a small bordered tag holding an optional icon followed by text, both tinted with one color
 * that defaults to the theme accent. The border takes its own theme color, so passing a different
 * color changes only the icon and text.
 */
package ui.ost

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults

@Composable
fun infoTag(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    text: String,
    color: Color = ThemeColors.schemeLazy.current.accentColor,
) {
    // The caller's modifier comes first, then the border, then padding, so the 6dp by 4dp padding
    // sits inside the 1dp rounded outline.
    Row(
        modifier =
            modifier
                .border(
                    width = 1.dp,
                    color = ThemeColors.schemeLazy.current.borderColor,
                    shape = RoundedCornerShape(4.dp),
                ).padding(horizontal = 6.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With iconRes null no icon is composed and the row holds only the text; when shown, the
        // icon has no content description.
        iconRes?.let { resId ->
            Icon(
                painter = painterResource(resId),
                contentDescription = null,
                tint = color,
            )
        }
        Text(
            text = text,
            color = color,
            style = TypographyDefaults.labelLarge,
        )
    }
}
