/*
 * Lists the kinds of element a screen can show: a coloured text label, a header paired with body
 * text, or a tinted icon whose click handler may be null.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color

sealed class UiElement {
    data class Label(
        val text: String,
        val textColor: Color,
    ) : UiElement()

    data class HeaderAndText(
        val header: String,
        val text: String,
    ) : UiElement()

    data class Icon(
        val iconRes: Int,
        val iconTint: Color,
        val contentDescription: String? = null,
        val onClick: (() -> Unit)? = null,
    ) : UiElement()
}
