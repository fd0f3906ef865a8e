/*
 * Exposes TableCellShowcase as a ColumnScope render extension inside a singleton object.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object TableCellShowcaseLambda {
    @Composable
    fun ColumnScope.render() {
        TableCellShowcase()
    }
}
