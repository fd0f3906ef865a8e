/*
 * Exposes CellInputFieldShowcase as a ColumnScope render extension inside a singleton object.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object CellInputFieldShowcaseLambda {
    @Composable
    fun ColumnScope.render() {
        CellInputFieldShowcase()
    }
}
