package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView

/** Divider indented by [startIndent] at the start and [endIndent] at the end. */
@Composable
fun DividerWithWidth(startIndent: Dp, endIndent: Dp) = Divider(startIndent = startIndent, endIndent = endIndent)

/** This style, growing with the system font scale only up to [MaxFontScale]. */
@Composable
fun TextStyle.scaled(): TextStyle = withCappedFontScale()

/** Centred loading indicator filling the available space. */
@Composable
fun progressBarLoadingView(modifier: Modifier = Modifier) = ZendeNoProgressBarLoadingView(modifier)
