/*
 * Draws a debug menu section heading in headlineSmall with the primary text color, inset 16dp
 * horizontally and 10dp vertically, with font scaling capped by withCappedFontScale.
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
internal fun DebugMenuSectionHeader(
    text: String
) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
        color = LocalAppColors.current.primaryText,
        style = TypographyDefaults.headlineSmall.withCappedFontScale(),
    )
}
