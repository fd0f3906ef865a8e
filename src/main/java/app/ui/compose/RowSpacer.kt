package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Horizontal gap of [width] between two items of a row. */
@Composable
fun RowScope.spacer(width: Dp) = Spacer(Modifier.width(width))
