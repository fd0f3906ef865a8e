/*
 * Composes the map sheet content inside a given BoxWithConstraintsScope by calling MapSheetContent
 * on that scope with fixed arguments.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable

internal object MapBottomSheetContentLambda {
    @Composable
    fun content(
        scope: BoxWithConstraintsScope,
    ) {
        // It receives an empty list, three true flags, zero, the package's no-op callbacks and a
        // zoom supplier returning 1f.
        scope.MapSheetContent(
            emptyList(),
            true,
            true,
            true,
            0,
            MapBottomSheetEmptyCallback,
            MapBottomSheetEmptyAction,
            MapBottomSheetLocationSelectedLambda,
            MapBottomSheetZoomDefaultLambda,
        )
    }
}
