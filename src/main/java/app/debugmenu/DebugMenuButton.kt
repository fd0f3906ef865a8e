/*
 * Renders a full-width, clickable text row for the debug menu, using bodyMedium at a capped font
 * scale and the theme's action text color by default.
 */
package app.debugmenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
internal fun DebugMenuButton(
    text: String,
    checked: Boolean = true,
    color: Color = LocalAppColors.current.actionText,
    onClick: () -> Unit
) {
    // Padding comes after clickable, so the 16dp inset is part of the touch target; checked=false
    // turns off clicks but keeps the same color.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = checked, onClick = { onClick() })
            .padding(16.dp),
        color = color,
        style = TypographyDefaults.bodyMedium.withCappedFontScale(),
    )
}
