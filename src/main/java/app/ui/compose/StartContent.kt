/*
 * Models leading row content; the only variant is an icon with tint, background and an optional
 * description.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color

sealed class StartContent {
    data class Icon(
        val iconRes: Int,
        val iconTint: Color,
        val iconBackground: Color,
        val contentDescription: String? = null
    ) : StartContent()
}
