/*
 * Holds fixed spacing constants for header-above table cells.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

object TableCellHeaderAboveDefaults {

    val horizontalPadding = 16.dp

    val verticalPadding = 10.dp

    /**
     * Built from the two values above: 16dp at start and end, 10dp at top and bottom.
     */
    val contentPadding = PaddingValues(
        start = horizontalPadding,
        top = verticalPadding,
        end = horizontalPadding,
        bottom = verticalPadding
    )
}
