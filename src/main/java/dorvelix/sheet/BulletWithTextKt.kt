/*
 * Draws a row with a fixed bullet column followed by text that fills the remaining width. The
 * bullet glyph comes from a string resource and is always centered, while only the main text
 * follows the caller's alignment. Both texts share the same color and style, which default to the
 * theme's primary text color and large body typography.
 */
package dorvelix.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults

@Composable
fun BulletWithText(
    textAlign: TextAlign,
    text: String,
    color: Color = ThemeColors.current.textPrimary,
    typography: TextStyle = TypographyDefaults.bodyLarge,
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The Box and the bullet Text are both 32dp wide, so the bullet keeps a fixed column and
        // text in stacked rows starts at the same offset.
        Box(contentAlignment = Alignment.Center, modifier = Modifier.width(32.dp)) {
            Text(
                stringResource(StringIds.dorvelix_bullet),
                color = color,
                style = typography,
                textAlign = TextAlign.Center,
                modifier = Modifier.width(32.dp),
            )
        }
        Text(
            text = text,
            color = color,
            style = typography,
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
        )
    }
}
