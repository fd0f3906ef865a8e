/*
 * Top margin shrinks in steps with available height: a 650.dp height gives 44.dp, and anything
 * under 600.dp gives 4.dp.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val BoxWithConstraintsScope.fullScreenVerticalTopMargin: Dp
    @Composable
    get() = when {
        maxHeight >= 700.dp -> 114.dp
        maxHeight >= 600.dp -> 44.dp
        else -> 4.dp
    }
