/*
 * Draws list rows for a shipment made of several parcels, framed by rounded outlines that join
 * across rows. The header row draws the top cap of an outer outline. Each item row draws an outer
 * outline at a 16dp inset and an inner one at a 32dp inset around its content. The caller's
 * first/last flags choose whether a row draws a top cap, a bottom cap or plain side lines. Every
 * outline is a Canvas laid over the row content, and DrawScope helpers stroke a Path built from
 * that canvas's size and given margins.
 */
package com.zendeno.tracking.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.tracking.common.R
import com.zendeno.tracking.common.data.asShortStatusStringRes
import com.zendeno.tracking.common.data.getStatusColorRes
import com.zendeno.tracking.common.data.listIconRes
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.ui.compose.localColors

@Composable
fun TrackingListMultiItemShipmentHeader(
    modifier: Modifier = Modifier,
    item: TrackingListItem.MultiItemShipmentHeader
) {
    // Read here because CompositionLocal.current can only be read in composition, not inside the
    // draw lambda below.
    val dividerColor = localColors.current.dividerPrimary

    // IntrinsicSize.Min gives the Box a finite height taken from its content, so the fillMaxSize
    // Canvas matches the row instead of getting unbounded height.
    Box(modifier = modifier
        .height(IntrinsicSize.Min)
        .padding(top = 4.dp)) {
        // The 12dp top padding matches the 12dp vertical margin of strokeTopRoundedBorder, so the
        // border's straight top edge lines up with the top of this content.
        TrackingListTrackingInfoItem(
            iconRes = R.drawable.ic_list_multiitem,
            statusText = stringResource(
                TranslationsR.string.tracking_list_multi_item_shipment_header_title,
                item.parcelCount
            ),
            statusColor = localColors.current.parcelStatusOnItsWay,
            title = item.title,
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 16.dp)
        )
        // Declared after the content, so the border is drawn over it.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
            strokeTopRoundedBorder(drawContext.canvas, dividerColor)
        })
    }
}

// The inner canvas draws this item's segment of the shipment group border,
// the outer canvas draws the surrounding border around it.
@Composable
fun TrackingListMultiItemShipmentItem(
    modifier: Modifier = Modifier,
    item: TrackingListItem.MultiItemShipmentItem,
    isFirstInShipmentGroup: Boolean,
    isLastInShipmentGroup: Boolean,
    onClick: () -> Unit,
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
) {
    // Read in composition for the same reason as in the header.
    val dividerColor = localColors.current.dividerPrimary
    // The 20dp bottom padding is space left below the outer bottom cap of the last row. Children
    // and the outer Canvas are laid out above it.
    Box(modifier = modifier
        .height(IntrinsicSize.Min)
        .padding(bottom = if (isLastInShipmentGroup) 20.dp else 0.dp)) {
        // For the last row, the inner Canvas stops 16dp above the outer one, so the inner bottom
        // cap sits 16dp higher than the outer cap.
        Box(modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(
                bottom = if (isLastInShipmentGroup) 16.dp else 0.dp,
            )) {
            TrackingListTrackingInfoItem(
                iconRes = item.status.listIconRes(),
                statusText = stringResource(
                    item.status.asShortStatusStringRes(item.manuallyMarkedAsDelivered)
                ),
                statusColor = colorResource(item.status.getStatusColorRes()),
                title = item.title,
                onClick = onClick,
                trailingContent = trailingContent,
                modifier = Modifier.padding(horizontal = 32.dp),
            )

            // Draws the inner outline segment at a 32dp inset, matching the content's horizontal
            // padding.
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
                val canvas = drawContext.canvas
                if (isFirstInShipmentGroup) {
                    // The first check wins. A row that is both first and last gets an inner top
                    // cap but no inner bottom cap.
                    drawMultiItemRoundedTopBorder(canvas, dividerColor)
                } else if (isLastInShipmentGroup) {
                    // Closes the inner outline with a bottom cap.
                    drawMultiItemRoundedBottomBorder(canvas, dividerColor)
                } else {
                    // Middle rows draw only vertical lines, which continue the caps of
                    // neighbouring rows.
                    drawMultiItemSideBorders(canvas, dividerColor)
                }
            })
        }
        // Draws the outer outline at a 16dp inset. Only the last flag matters here: the header
        // supplies the outer top cap.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
            val canvas = drawContext.canvas
            if (isLastInShipmentGroup) {
                // For every other row, the outer outline continues as straight side lines.
                strokeBottomRoundedBorder(canvas, dividerColor)
            } else {
                strokeSideBorders(canvas, dividerColor)
            }
        })
    }
}

/**
 * Uses a 32dp inset and no vertical margin, so the bottom curve touches the canvas's bottom edge.
 */
private fun DrawScope.drawMultiItemRoundedBottomBorder(canvas: Canvas, strokeColor: Color) {
    strokeBottomRoundedBorder(
        canvas,
        strokeColor,
        horizontalMarginPx = 32.dp.toPx(),
        verticalMarginPx = 0.dp.toPx(),
    )
}

/**
 * Uses a 32dp inset and no vertical margin, so the top curve starts at the canvas's top edge.
 */
private fun DrawScope.drawMultiItemRoundedTopBorder(canvas: Canvas, strokeColor: Color) {
    strokeTopRoundedBorder(
        canvas,
        strokeColor,
        horizontalMarginPx = 32.dp.toPx(),
        verticalMarginPx = 0.dp.toPx(),
    )
}

/**
 * Places the vertical lines at 32dp, in line with the inner caps.
 */
private fun DrawScope.drawMultiItemSideBorders(canvas: Canvas, strokeColor: Color) {
    strokeSideBorders(canvas, strokeColor, 32.dp.toPx())
}

/**
 * Builds an open U shape. Its top ends are left open so they meet the side lines of the row above.
 * At density 1, a 360x100 canvas with the defaults traces (16,0) down to (16,92), curves to
 * (24,100), runs across to (336,100), curves to (344,92), then goes up to (344,0).
 */
private fun DrawScope.strokeBottomRoundedBorder(
    canvas: Canvas,
    strokeColor: Color,
    cornerRadiusPx: Float = 8.dp.toPx(),
    horizontalMarginPx: Float = 16.dp.toPx(),
    verticalMarginPx: Float = 0.dp.toPx()
) {
    val rect = Rect(0f, 0f, size.width, size.height)
    val path = Path()

    with(path) {
        reset()
        moveTo(rect.topLeft + Offset(horizontalMarginPx, 0f))
        lineTo(
            rect.bottomLeft +
                    Offset(horizontalMarginPx, -verticalMarginPx - cornerRadiusPx)
        )
        // The control point is the corner itself, which rounds the corner with a radius-sized
        // curve.
        quadraticBezierTo(
            rect.bottomLeft.x + horizontalMarginPx,
            rect.bottomLeft.y - verticalMarginPx,
            rect.bottomLeft.x + horizontalMarginPx + cornerRadiusPx,
            rect.bottomLeft.y - verticalMarginPx
        )
        lineTo(
            rect.bottomRight +
                    Offset(-horizontalMarginPx - cornerRadiusPx, -verticalMarginPx),
        )
        quadraticBezierTo(
            rect.bottomRight.x + (-horizontalMarginPx),
            rect.bottomRight.y - verticalMarginPx,
            rect.bottomRight.x + (-horizontalMarginPx),
            rect.bottomRight.y + (-verticalMarginPx - cornerRadiusPx)
        )
        // The path is never closed, so a stroke draws only the left, bottom and right sides.
        lineTo(rect.topRight + Offset(-horizontalMarginPx, 0f))
    }

    canvas.drawOutline(
        Outline.Generic(path),
        Paint().apply {
            color = strokeColor
            style = PaintingStyle.Stroke
            // All helpers stroke 1dp wide, so segments from adjacent rows join at the same
            // thickness.
            strokeWidth = 1.dp.toPx()
        }
    )
}

/**
 * Builds the mirror of the bottom border: an upside-down U open at the bottom. With the default
 * 12dp vertical margin, a 360x60 canvas at density 1 traces (16,60) up to (16,20), curves to
 * (24,12), runs across to (336,12), curves to (344,20), then goes down to (344,60).
 */
private fun DrawScope.strokeTopRoundedBorder(
    canvas: Canvas,
    strokeColor: Color,
    cornerRadiusPx: Float = 8.dp.toPx(),
    horizontalMarginPx: Float = 16.dp.toPx(),
    verticalMarginPx: Float = 12.dp.toPx(),
) {
    val rect = Rect(0f, 0f, size.width, size.height)
    val path = Path()

    with(path) {
        reset()
        moveTo(rect.bottomLeft + Offset(horizontalMarginPx, 0f))
        lineTo(
            rect.topLeft +
                    Offset(horizontalMarginPx, verticalMarginPx + cornerRadiusPx)
        )
        quadraticBezierTo(
            rect.topLeft.x + horizontalMarginPx,
            rect.topLeft.y + verticalMarginPx,
            rect.topLeft.x + horizontalMarginPx + cornerRadiusPx,
            rect.topLeft.y + verticalMarginPx
        )
        lineTo(
            rect.topRight +
                    Offset(-horizontalMarginPx - cornerRadiusPx, verticalMarginPx),
        )
        quadraticBezierTo(
            rect.topRight.x + (-horizontalMarginPx),
            rect.topRight.y + verticalMarginPx,
            rect.topRight.x + (-horizontalMarginPx),
            rect.topRight.y + verticalMarginPx + cornerRadiusPx
        )
        lineTo(rect.bottomRight + Offset(-horizontalMarginPx, 0f))
    }

    canvas.drawOutline(
        Outline.Generic(path),
        Paint().apply {
            color = strokeColor
            style = PaintingStyle.Stroke
            strokeWidth = 1.dp.toPx()
        }
    )
}

/**
 * Draws two full-height vertical lines, each inset horizontalMarginPx from its side.
 */
private fun DrawScope.strokeSideBorders(
    canvas: Canvas,
    strokeColor: Color,
    horizontalMarginPx: Float = 16.dp.toPx(),
) {
    val rect = Rect(0f, 0f, size.width, size.height)
    val leftPath = Path()
    with(leftPath) {
        moveTo(rect.topLeft + Offset(horizontalMarginPx, 0f))
        lineTo(rect.bottomLeft + Offset(horizontalMarginPx, 0f))
    }

    val rightPath = Path()
    with(rightPath) {
        // Subtracting the offset moves the line inward from the right edge.
        moveTo(rect.topRight - Offset(horizontalMarginPx, 0f))
        lineTo(rect.bottomRight - Offset(horizontalMarginPx, 0f))
    }

    canvas.drawOutline(
        Outline.Generic(leftPath),
        Paint().apply {
            color = strokeColor
            style = PaintingStyle.Stroke
            strokeWidth = 1.dp.toPx()
        }
    )
    // The two sides are separate paths, so no segment joins their ends.
    canvas.drawOutline(
        Outline.Generic(rightPath),
        Paint().apply {
            color = strokeColor
            style = PaintingStyle.Stroke
            strokeWidth = 1.dp.toPx()
        }
    )
}

/**
 * Offset-taking overloads of the float-based Path methods, used by the helpers above.
 */
private fun Path.lineTo(offset: Offset) {
    lineTo(offset.x, offset.y)
}

private fun Path.moveTo(offset: Offset) {
    moveTo(offset.x, offset.y)
}
