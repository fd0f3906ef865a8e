/*
 * Describes each kind of UI element as an immutable value holding only what is needed to draw it.
 * The class is sealed, so a `when` over these variants can be exhaustive without an else branch.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

sealed class ComponentSpec {

    data class Switch(
        val checked: Boolean,
        val enabled: Boolean,
    ) : ComponentSpec()

    data class Checkbox(
        val checked: Boolean,
        val checkmarkColor: Color,
        val error: Boolean,
    ) : ComponentSpec()

    data class RadioButton(
        val selected: Boolean,
        val leftDescription: String? = null,
    ) : ComponentSpec()

    data class Icon(
        @DrawableRes val iconRes: Int,
        val iconTint: Color,
        val contentDescription: String? = null,
    ) : ComponentSpec()

    /**
     * Unlike Icon, contentDescription has no default here, so every Image must pass one
     * explicitly, even if null.
     */
    data class Image(
        @DrawableRes val imageRes: Int,
        val contentDescription: String?,
    ) : ComponentSpec()

    data class Label(
        val text: String,
        val textColor: Color,
    ) : ComponentSpec()

    data class InfoTag(
        val text: String,
    ) : ComponentSpec()

}
