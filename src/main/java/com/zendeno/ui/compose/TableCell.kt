/*
 * Data models for what a table cell shows at its start and at its end, with no drawing code of
 * their own. StartContent and EndContent are sealed, so a `when` over either one can cover every
 * variant without an else branch. Colours, drawable resource ids, optional content descriptions
 * and callbacks are stored as plain values.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

object TableCell {

    sealed class StartContent {

        data class Checkbox(
            val checked: Boolean,
            val checkmarkColor: Color,
            val error: Boolean = false
        ) : StartContent()

        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color = Color.Unspecified,
            val contentDescription: String? = null,
        ) : StartContent()

        /**
         * Being a data class, equality also compares onClick and modifier, so two buttons built
         * with different lambda instances are normally unequal.
         */
        data class IconButton(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val onClick: () -> Unit,
            val contentDescription: String? = null,
            val modifier: Modifier = Modifier
        ) : StartContent()

        data class Image(
            val modifier: Modifier = Modifier,
            @DrawableRes val imageRes: Int,
            val contentDescription: String? = null
        ) : StartContent()

        data class RadioButton(val selected: Boolean) : StartContent()
    }

    sealed class EndContent {

        /**
         * With its defaults, validator accepts every string, onValidated does nothing and cleaner
         * returns its input unchanged, so only keyboardType and initialText must be given.
         */
        data class InputField(
            val keyboardType: KeyboardType,
            val initialText: String,
            val validator: (String) -> Boolean = { true },
            val onValidated: (String) -> Unit = {},
            val cleaner: (String) -> String = { it },
            val keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None
        ) : EndContent()

        /**
         * InfoTag is nested and sealed, so a `when` over EndContent can match InfoTag as a whole
         * or match Label and Default separately.
         */
        sealed class InfoTag : EndContent() {

            data class Label(
                val text: String,
            ) : InfoTag()

            data class Default(
                @DrawableRes val iconRes: Int? = null,
                val text: String,
            ) : InfoTag()
        }

        data class RadioButton(val selected: Boolean, val label: String? = null) : EndContent()

        data class Switch(val checked: Boolean, val enabled: Boolean) : EndContent()

        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val contentDescription: String? = null,
        ) : EndContent()

        /**
         * Every field except labelBackground has a default, and iconRes and labelTitle may both be
         * null.
         */
        data class LabelIcon(
            @DrawableRes val iconRes: Int? = null,
            val iconTint: Color = Color.Black,
            val labelTitle: String? = null,
            val labelBackground: Color
        ) : EndContent()

        data class Label(
            val text: String,
            val textColor: Color
        ) : EndContent()
    }

}
