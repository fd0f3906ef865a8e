/*
 * Draws a speech bubble: a rounded, bordered box of padded text with a small triangular pointer
 * rising from its top edge. SpeechBubble stacks the text box and a full-size Canvas in one Box, so
 * the triangle is drawn in the same coordinates as the box. The triangle is drawn twice, first as
 * an outline in the border color and then filled in fillColor, and that order decides which one
 * shows on top.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
    annotatedString: AnnotatedString? = null,
    textColor: Color,
    textStyle: TextStyle,
    fillColor : Color,
    borderColor : Color,
    borderWidth : Dp = 1.dp,
    cornerRadius : Dp = 8.dp,
    triangleSize : Dp = 8.dp
) {
    Box(
        modifier = modifier,
    ){
        // The text box is the only child with its own size, so it sets the Box's size, which the
        // Canvas below then fills.
        RoundedTextBoxWithBorder(
            borderWidth = borderWidth,
            borderColor = borderColor,
            cornerRadius = cornerRadius,
            text = text,
            annotatedString = annotatedString,
            color = textColor,
            style = textStyle,
        )
        Triangle(
            triangleSize = triangleSize,
            borderColor = borderColor,
            borderWidth = borderWidth,
            fillColor = fillColor
        )
    }
}

@Composable
private fun RoundedTextBoxWithBorder(
    borderWidth: Dp,
    borderColor: Color,
    cornerRadius: Dp,
    text: String?,
    annotatedString: AnnotatedString?,
    color: Color,
    style: TextStyle
) {
    Box(
        modifier = Modifier
            .border(borderWidth, borderColor, RoundedCornerShape(cornerRadius))
    ) {
        // The AnnotatedString takes priority when both are given; a null text with no annotation
        // becomes an empty Text that still keeps its 16dp padding.
        if (annotatedString != null) {
            Text(
                modifier = Modifier.padding(16.dp),
                text = annotatedString,
                color = color,
                style = style
            )
        } else {
            Text(
                modifier = Modifier.padding(16.dp),
                text = text ?: "",
                color = color,
                style = style
            )

        }
    }
}

@Composable
private fun Triangle(
    triangleSize: Dp,
    borderColor: Color,
    borderWidth: Dp,
    fillColor: Color
) {
    // Drawing at negative y places the pointer above the box, outside the Canvas bounds.
    Canvas(
        modifier = Modifier.fillMaxSize()
    ){

        //location of starting position
        val trianglePos = Offset(x = 16.dp.toPx(), y = -1*triangleSize.toPx() + 1.dp.toPx())

        // The outline goes first so the filled copy drawn next covers its base line and the box
        // border beneath it.
        drawPath(
            path = calcTrianglePath(trianglePos, triangleSize.toPx()),
            style = Stroke(width = borderWidth.toPx()),
            color = borderColor
        )
        // filled triangle shifted down by 1dp so it covers the box border underneath
        drawPath(
            path = calcTrianglePath(trianglePos.copy(y = trianglePos.y + 1.dp.toPx()) , triangleSize.toPx()),
            brush = SolidColor(fillColor)
        )
    }
}

/**
 * The apex is at (x+size, y) and the base runs from x to x+2·size at y+size. For size 8dp and the
 * position Triangle uses, the apex is at (24dp, -7dp) and the base spans x 16..32dp at y=1dp.
 */
private fun calcTrianglePath(position: Offset, size: Float): Path {
    val prepPath = Path()
    prepPath.moveTo(position.x + size, position.y)
    prepPath.lineTo(position.x, position.y + size)
    prepPath.lineTo(position.x + 2 * size, position.y + size)
    prepPath.lineTo(position.x + size, position.y)
    return prepPath
}
