/*
 * Exposes CellWithDescriptionBelowShowcase as a ColumnScope render extension, inside a singleton
 * object and nothing more.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object CellWithDescriptionBelowShowcaseLambda {
    @Composable
    fun ColumnScope.render() {
        CellWithDescriptionBelowShowcase()
    }
}
