/*
 * Holds a title and a nullable color, and forwards both to ToolbarTitle when rendered in a Row.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ToolbarTitleWithColor(
    private val title: String,
    private val color: Color?
) {
    @Composable
    fun RowScope.renderTitle() {
        ToolbarTitle(title = title, color = color)
    }
}
