/*
 * Models what a header-above table cell can show at each side as sealed hierarchies, so a `when`
 * over them can cover every case exhaustively. Each variant is an immutable data class that holds
 * only display values.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Content options for the start and end sections of a table cell with a header above.
 */
@Suppress("MagicNumber")
object TableCellHeaderAbove {

    sealed class EndContent {

        data class HeaderAndText(
            val header: String,
            val text: String
        ) : EndContent()

        /**
         * This is the only variant that takes an onClick. The start icon has no such parameter.
         */
        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val contentDescription: String? = null,
            val onClick: (() -> Unit)? = null
        ) : EndContent()

        data class Label(
            val text: String,
            val textColor: Color
        ) : EndContent()
    }

    sealed class StartContent {

        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val contentDescription: String? = null
        ) : StartContent()

        /**
         * Holds only the selection state. No change callback is defined here.
         */
        data class RadioButton(
            val selected: Boolean
        ) : StartContent()
    }
}
