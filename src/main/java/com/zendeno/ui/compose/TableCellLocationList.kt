package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

/**
 * Content options for the start and end sections of a location list table cell.
 */
object TableCellLocationList {

    sealed class StartContent {

        /**
         * Unlike the header-above icon, this one also takes a background colour.
         */
        data class Icon(
            @DrawableRes val iconRes: Int,
            val iconTint: Color,
            val iconBackground: Color,
            val contentDescription: String? = null
        ) : StartContent()
    }

    /**
     * The only end option is a price label, so a `when` over this type has a single branch.
     */
    sealed class EndContent {

        /**
         * Price text shown at the end of the cell.
         */
        data class PriceLabel(
            val text: String,
            val textColor: Color
        ) : EndContent()
    }
}
