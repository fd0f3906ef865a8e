/*
 * Groups four Compose colors as one comparable, copyable value.
 */
package archive.ui

import androidx.compose.ui.graphics.Color

data class ArchiveColors(
    val topBackground: Color,
    val title: Color,
    val icon: Color,
    val iconDisabled: Color,
)
