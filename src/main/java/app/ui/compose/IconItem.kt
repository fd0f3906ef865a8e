/*
 * One sealed case: an icon resource with tint, background and description, defaulting to
 * unspecified tint and transparent background.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color

sealed class IconItem {
    data class Icon(
        val iconRes: Int,
        val iconTint: Color = Color.Unspecified,
        val iconBackground: Color = Color.Transparent,
        val contentDescription: String? = null,
    ) : IconItem()
}
