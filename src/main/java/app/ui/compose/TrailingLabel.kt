/*
 * Models trailing row labels; the sole variant is a price with its text colour.
 */
package app.ui.compose

import androidx.compose.ui.graphics.Color

sealed class TrailingLabel {
    data class PriceLabel(val text: String, val textColor: Color) : TrailingLabel()
}
