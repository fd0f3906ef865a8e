/*
 * Shorthand for an empty Compose Spacer whose width and height are both set to size.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun Spacer(size: Dp) = Spacer(modifier = Modifier.size(size))
