/*
 * Declares closed sets of immutable options for a start slot and an end slot, each variant holding
 * only the values its content needs.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Holds no state and serves only as a namespace for the two sealed hierarchies.
 */
object TableCellDescriptionBelow {

    /**
     * Being sealed, its subclasses are fixed here, so a `when` over them can be exhaustive without
     * an else branch.
     */
    sealed class StartContent {
        /**
         * Of all the variants, only this one carries a Modifier, which defaults to the empty
         * Modifier.
         */
        data class Image(
            val modifier: Modifier = Modifier,
            @DrawableRes val imageRes: Int,
            val contentDescription: String? = null,
        ) : StartContent()

        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val contentDescription: String? = null,
        ) : StartContent()

        data class RadioButton(
            val selected: Boolean
        ) : StartContent()

        data class Checkbox(
            val checked: Boolean,
            val checkmarkColor: Color,
            val error: Boolean = false
        ) : StartContent()
    }

    /**
     * This is a separate hierarchy, so a StartContent.Icon is not an EndContent.Icon despite
     * having identical fields.
     */
    sealed class EndContent {
        data class InfoTag(
            val text: String
        ) : EndContent()

        data class Image(
            @DrawableRes val imageRes: Int,
            val contentDescription: String? = null
        ) : EndContent()

        data class Label(
            val text: String,
            val textColor: Color
        ) : EndContent()

        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val contentDescription: String? = null,
        ) : EndContent()

        data class Switch(
            val checked: Boolean,
            val enabled: Boolean
        ) : EndContent()

        data class RadioButton(
            val selected: Boolean,
            val leftDescription: String? = null
        ) : EndContent()

        /**
         * The error flag defaults to false, so callers set it only when needed.
         */
        data class Checkbox(
            val checked: Boolean,
            val checkmarkColor: Color,
            val error: Boolean = false
        ) : EndContent()
    }
}
