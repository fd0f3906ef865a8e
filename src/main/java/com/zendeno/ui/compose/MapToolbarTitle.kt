/*
 * Holds a title and draws it in a Row through the ToolbarTitle composable.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class MapToolbarTitle(private val title: String) {
    @Composable
    fun RowScope.renderTitle() {
        ToolbarTitle(title = title)
    }
}
