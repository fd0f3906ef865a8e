/*
 * Draws a text bubble with a rounded border and a triangular tail pointing up from its top edge. A
 * TopCenter Box stacks the bordered text box and then a full-width Canvas for the tail. Both share
 * borderColor and borderWidth, so the outlines match, while triangleColor fills only the tail.
 */
package app.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun SpeechBubble(
    modifier: Modifier = Modifier,
    text: String?,
    annotatedText: AnnotatedString? = null,
    textColor: Color,
    textStyle: TextStyle,
    triangleColor: Color,
    borderColor: Color,
    borderWidth: Dp = 1.dp,
    cornerRadius: Dp = 8.dp,
    triangleWidth: Dp = 8.dp
) {
    // The Canvas is composed after the text box, so the tail's fill is painted over the box's top
    // border.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter

    ) {
        // content
        RoundedTextBoxWithBorder(
            borderWidth = borderWidth,
            borderColor = borderColor,
            cornerRadius = cornerRadius,
            text = text,
            annotatedText = annotatedText,
            textColor = textColor,
            textStyle = textStyle
        )

        // triangle
        Triangle(
            triangleWidth = triangleWidth,
            borderColor = borderColor,
            borderWidth = borderWidth,
            fillColor = triangleColor
        )
    }
}

@Composable
private fun RoundedTextBoxWithBorder(
    borderWidth: Dp,
    borderColor: Color,
    cornerRadius: Dp,
    text: String?,
    annotatedText: AnnotatedString? = null,
    textColor: Color,
    textStyle: TextStyle
) {
    Box(
        Modifier.border(
            width = borderWidth,
            color = borderColor,
            shape = RoundedCornerShape(cornerRadius)
        ),
        contentAlignment = Alignment.Center
    ) {
        // A non-null annotatedText takes precedence over text, and if both are null the Text shows
        // an empty string. Either branch pads 16dp inside the border.
        if (annotatedText != null) {
            Text(
                text = annotatedText,
                modifier = Modifier.padding(16.dp),
                color = textColor,
                style = textStyle
            )
        } else {
            Text(
                text = text ?: "",
                modifier = Modifier.padding(16.dp),
                color = textColor,
                style = textStyle
            )
        }

    }
}

@Composable
private fun Triangle(triangleWidth: Dp, borderColor: Color, borderWidth: Dp, fillColor: Color) {
    // triangle with border and fill
    Canvas(
        modifier = Modifier.fillMaxWidth()
    ) {
        val width = triangleWidth.toPx()
        // With the default 8dp triangleWidth, height is -7dp. The tail's apex sits 7dp above the
        // Canvas top and its base 1dp below it. With x starting at 16dp, the apex lands 24dp from
        // the left.
        val height = -1 * width + 1.dp.toPx()
        // The fill path is shifted another 1dp down, so its base at 2dp covers the box's top
        // border there and joins the tail to the bubble.
        val additionalOffset = 16.dp.toPx()

        // draw border
        drawPath(
            path = trianglePath(Offset(additionalOffset, height), width),
            color = borderColor,
            style = Stroke(width = borderWidth.toPx())
        )

        // fill triangle
        drawPath(
            path = trianglePath(Offset(additionalOffset, height + 1.dp.toPx()), width),
            brush = SolidColor(fillColor)
        )
    }
}

/**
 * Builds an isosceles triangle with its apex at (origin.x + size, origin.y) and a 2 * size wide
 * base at origin.y + size. The last lineTo returns to the apex instead of calling close().
 */
private fun trianglePath(origin: Offset, size: Float): Path {
    val path = Path()
    path.moveTo(origin.x + size, origin.y)
    path.lineTo(origin.x, origin.y + size)
    path.lineTo(origin.x + 2 * size, origin.y + size)
    path.lineTo(origin.x + size, origin.y)

    return path
}
