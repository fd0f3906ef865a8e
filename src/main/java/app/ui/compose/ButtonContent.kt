/*
 * Describes what a button shows: either a tinted icon with an optional content description, or a
 * radio button and its selected state.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color

sealed class ButtonContent {
    data class Icon(
        val iconRes: Int,
        val iconTint: Color,
        val contentDescription: String? = null
    ) : ButtonContent()

    data class RadioButton(val selected: Boolean) : ButtonContent()
}
