package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

/**
 * UI elements that a request status can be rendered with.
 */
sealed class RequestStatus {
    /**
     * Nested under TextElement so it does not clash with the top-level Label. A when over
     * RequestStatus must list both types separately, because this one carries no text color.
     */
    sealed class TextElement : RequestStatus() {
        /**
         * Holds only text, so the renderer must choose its color, unlike RequestStatus.Label,
         * which states it explicitly.
         */
        data class Label(val text: String) : TextElement()
    }

    /** Simple label with explicit text color. */
    data class Label(
        val text: String,
        val textColor: Color,
    ) : RequestStatus()

    /** Toggle with its checked and enabled state. */
    data class Switch(val checked: Boolean, val enabled: Boolean) : RequestStatus()

    /** Text input; entered text is cleaned, validated and then reported through the callback. */
    data class InputField(
        val keyboardType: KeyboardType,
        val initialText: String,
        val validator: (String) -> Boolean = { true },
        val onValidated: (String) -> Unit = {},
        val cleaner: (String) -> String = { it },
        val keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None
    ) : RequestStatus()

    /** Radio button; render current selected state and label (if any). */
    data class RadioButton(val selected: Boolean, val label: String? = null) : RequestStatus()

    /** Icon + optional label title, with the label's background color. */
    data class LabelIcon(
        @DrawableRes val iconRes: Int? = null,
        val iconTint: Color = Color.Transparent,
        val labelTitle: String? = null,
        val labelBackground: Color
    ) : RequestStatus()

    /** Icon-only element. */
    data class Icon(
        @DrawableRes val iconRes: Int,
        val iconTint: Color,
        val contentDescription: String? = null
    ) : RequestStatus()
}
