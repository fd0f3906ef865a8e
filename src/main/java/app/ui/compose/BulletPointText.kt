package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Displays a bullet (•) and a text on the same row; the bullet always stays at the start point,
 * the second and more lines would align with the first line
 */
@Composable
fun BulletPointText(
    modifier: Modifier,
    text: String,
    startPadding: Dp = 4.dp,
    color: Color,
    style: TextStyle
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.Top
) {
    // The bullet is a separate Text so wrapped lines of the text start under the first line, not
    // under the bullet.
    Text(
        "\u2022",
        color = color,
        style = style
    )
    // Top alignment keeps the bullet level with the first line when the text wraps; startPadding
    // sets the gap after the bullet.
    Text(
        text = text,
        Modifier.padding(start = startPadding),
        color = color,
        style = style
    )
}
