/*
 * Renders the toolbar for a fixed title inside a Row, passing a weight 1f modifier, which in a Row
 * claims the width left after unweighted siblings.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ToolbarContent(private val title: String) {

    @Composable
    operator fun RowScope.invoke() {
        PelveTraToolBar(title, Modifier.weight(1f))
    }
}
