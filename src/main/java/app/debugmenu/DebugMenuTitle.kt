/*
 * Draws the debug menu title in titleMedium with the primary text color and 16dp padding on every
 * side, with font scaling capped by withCappedFontScale.
 */
package app.debugmenu

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
internal fun DebugMenuTitle(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier.padding(16.dp),
        color = LocalAppColors.current.primaryText,
        style = TypographyDefaults.titleMedium.withCappedFontScale(),
    )
}
