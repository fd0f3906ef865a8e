/*
 * Calls CellWithHeaderAboveShowcase from a ColumnScope render extension, which emits its rows into
 * the caller's column.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object CellWithHeaderAboveShowcaseLambda {
    @Composable
    fun ColumnScope.render() {
        CellWithHeaderAboveShowcase()
    }
}
