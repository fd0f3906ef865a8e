package designsystem

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Vertical gap between stacked items; 16dp, the standard spacing, when no height is given. */
@Composable
fun VerticalSpacer(height: Dp = 16.dp) = Spacer(Modifier.height(height))

/** Horizontal gap between items in a row. */
@Composable
fun HorizontalSpacer(width: Dp) = Spacer(Modifier.width(width))

/** Vertical gap of [height]. */
@Composable
fun spacer(height: Dp) = Spacer(Modifier.height(height))

/** Vertical gap of this height, as in `16.dp.spacer()`. */
@Composable
@JvmName("spacerOf")
fun Dp.spacer() = spacer(this)

/** Square gap of [size] in both directions, usable in rows and columns. */
@Composable
fun Gap(size: Dp) = Spacer(Modifier.size(size))
