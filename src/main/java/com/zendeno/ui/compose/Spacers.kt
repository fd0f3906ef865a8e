package com.zendeno.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Gap of the given width (in a row) or height (in a column); the other side is zero.
 * `Spacer(16.dp)` still means the square gap of SpacerKt.
 */
@Composable
fun Spacer(width: Dp = 0.dp, height: Dp = 0.dp) =
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.size(width = width, height = height))
