/*
 * Renders one dropdown row for a name-to-mode entry, showing the entry's key as text in the
 * theme's text color.
 */
package boxsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import vallelor.SydaTixMode

private class DropdownEntryItem(private val entry: Map.Entry<String, SydaTixMode>, private val state: TrackingState) {
    @Composable
    fun RowScope.item() {
        Text(
            text = entry.key,
            color = ThemeColors.current.textColor,
            style =
                when {
                    // The entry whose mode equals the one stored in the state's mock data gets
                    // bodyMedium, and all others get bodyLarge, which marks the active choice.
                    entry.value == state.sydaTixMockData.sydaTixMode -> TypographyDefaults.bodyMedium
                    else -> TypographyDefaults.bodyLarge
                },
        )
    }
}
