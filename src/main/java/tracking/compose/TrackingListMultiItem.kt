/*
 * Draws the rows of a shipment with several parcels so that together they look like one ticket
 * outline. The header row draws a shape that is open at the bottom, with rounded corners along its
 * top. Each item row below it layers an inner outline, whose shape depends on the row's place in
 * the group, over an outer pair of side lines. On the last item, those side lines close at the
 * bottom. Every row places its content and one or two full-size Canvas layers in a Box, and
 * strokes 1dp lines in the theme border colour straight onto the underlying canvas.
 */
package tracking.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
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
import app.delivery.util.TrackingDrawables
import app.resources2.StringIds
import app.shipments.list.ShipmentListItem.MultiItemShipmentHeader
import app.shipments.list.ShipmentListItem.MultiItemShipmentItem
import app.tracking3.TrackingStatusMapper
import app.ui.compose.ThemeColors
import androidx.compose.ui.graphics.Canvas as GraphicsCanvas

@Composable
fun ShipmentHeader(
    modifier: Modifier = Modifier,
    item: MultiItemShipmentHeader,
) {
    // The border colour is read once per composition and passed to the path builder, so the header
    // and item outlines share one colour.
    val cut = ThemeColors.schemeLazy.current.border
    val colorVoucherTitle = ThemeColors.schemeLazy.current.textSecondary

    Box(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .padding(top = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        trackingInfoRow(
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 16.dp),
            iconRes = TrackingDrawables.ic_list_multiitem,
            statusText = stringResource(
                StringIds.tracking_list_multi_item_shipment_header_title,
                item.parcelCount
            ),
            color = colorVoucherTitle,
            title = item.title,
        )

        // Top edge of the ticket outline, with rounded corners
        Canvas(modifier = Modifier.fillMaxSize()) {
            val canvas = drawContext.canvas
            // This uses the defaults of 16dp inset, 12dp offset and 8dp radius. The side lines sit
            // 16dp in from each edge, and the rounded top runs 12dp below the Canvas top. That is
            // the same depth as the row's top padding.
            drawRightNotchPath(this, canvas, cut)
        }
    }
}


@Composable
fun ShipmentItem(
    modifier: Modifier = Modifier,
    item: MultiItemShipmentItem,
    isFirstItemInShipmentGroup: Boolean,
    isLastItemInShipmentGroup: Boolean,
    onClick: () -> Unit,
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    val cut = ThemeColors.schemeLazy.current.border

    Box(
        modifier = modifier
            .width(IntrinsicSize.Min)
            .padding(bottom = if (isLastItemInShipmentGroup) 20.dp else 0.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = modifier
                .width(IntrinsicSize.Min)
                .padding(bottom = if (isLastItemInShipmentGroup) 16.dp else 0.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            trackingInfoRow(
                modifier = Modifier
                    .padding(horizontal = 32.dp),
                iconRes = TrackingStatusMapper.getStatusIconRes(item.status),
                statusText = stringResource(
                    TrackingStatusMapper.getStatusLabelRes(
                        item.status,
                        item.isManuallyMarkedAsDelivered
                    )
                ),
                color = colorResource(TrackingStatusMapper.getStatusColorRes(item.status)),
                title = item.title,
                onClick = onClick,
                trailing = trailing,
            )

            // Inner ticket outline, depending on the item's position in its group
            Canvas(modifier = Modifier.fillMaxSize()) {
                val canvas = drawContext.canvas
                // The checks run in this order, so an item that is both first and last in its
                // group gets the rounded top edge here. The outer layer below still closes its
                // bottom.
                if (isFirstItemInShipmentGroup) {
                    drawRightTicketEdge(this, canvas, cut)
                } else if (isLastItemInShipmentGroup) {
                    drawLeftTicketEdge(this, canvas, cut)
                } else {
                    drawCenterTicketSplit(this, canvas, cut)
                }
            }
        }

        // Outer ticket outline: closed at the bottom for the last item
        Canvas(modifier = Modifier.fillMaxSize()) {
            val canvas = drawContext.canvas

            // Only the last item closes the outer outline. Every other item draws two straight
            // lines at 16dp, which carry on the header's side lines so the rows join into one
            // shape.
            if (isLastItemInShipmentGroup) {
                drawLeftNotchPath(this, canvas, cut)
            } else {
                drawSplitPaths(this, canvas, cut)
            }
        }
    }
}


/**
 * Public entry points that fix the inner outline geometry at a 32dp inset, matching the item row's
 * 32dp horizontal padding.
 */
fun drawLeftTicketEdge(scope: DrawScope, canvas: GraphicsCanvas, color: Color) {
    drawLeftNotch(scope, canvas, color)
}

fun drawRightTicketEdge(scope: DrawScope, canvas: GraphicsCanvas, color: Color) {
    drawRightNotch(scope, canvas, color)
}

fun drawCenterTicketSplit(scope: DrawScope, canvas: GraphicsCanvas, color: Color) {
    drawCenterSplit(scope, canvas, color)
}

private fun drawLeftNotch(scope: DrawScope, canvas: GraphicsCanvas, color: Color) {
    drawLeftNotchPath(
        scope, canvas, color,
        inset = with(scope) { 32.dp.toPx() },
        offset = with(scope) { 0.dp.toPx() }
    )
}

private fun drawRightNotch(scope: DrawScope, canvas: GraphicsCanvas, color: Color) {
    drawRightNotchPath(
        scope, canvas, color,
        inset = with(scope) { 32.dp.toPx() },
        offset = with(scope) { 0.dp.toPx() }
    )
}

private fun drawCenterSplit(scope: DrawScope, canvas: GraphicsCanvas, color: Color) {
    drawSplitPaths(
        scope, canvas, color,
        radius = with(scope) { 32.dp.toPx() }
    )
}

// Side lines joined along the bottom edge with rounded corners
private fun drawLeftNotchPath(
    scope: DrawScope,
    canvas: GraphicsCanvas,
    color: Color,
    radius: Float = with(scope) { 8.dp.toPx() },
    inset: Float = with(scope) { 16.dp.toPx() },
    offset: Float = with(scope) { 0.dp.toPx() }
) {
    // All coordinates are measured from the Canvas's own size, so the shape follows the row's
    // measured height.
    val rect = Rect(0f, 0f, scope.size.width, scope.size.height)
    val path = Path()
    path.reset()

    path.moveTo(rect.topLeft + Offset(inset, 0f))
    // The left line stops one radius above the bottom line. The quadratic curve then rounds the
    // corner, using the corner point as its control point. With an 8dp radius, the curve runs from
    // (inset, h−8dp) to (inset+8dp, h).
    val leftStart = rect.bottomLeft + Offset(inset, -offset - radius)
    val leftControl = rect.bottomLeft + Offset(inset, -offset)
    val leftEnd = rect.bottomLeft + Offset(inset + radius, -offset)
    path.lineTo(leftStart)
    path.quadraticBezierTo(
        leftControl.x, leftControl.y,
        leftEnd.x, leftEnd.y,
    )
    val rightStart = rect.bottomRight + Offset(-inset - radius, -offset)
    val rightControl = rect.bottomRight + Offset(-inset, -offset)
    val rightEnd = rect.bottomRight + Offset(-inset, -offset - radius)
    path.lineTo(rightStart)
    path.quadraticBezierTo(
        rightControl.x, rightControl.y,
        rightEnd.x, rightEnd.y,
    )
    // The path stays open at the top, so it has no top edge. Only the two sides and the bottom are
    // stroked, and the stroke style keeps it from being filled.
    path.lineTo(rect.topRight + Offset(-inset, 0f))

    val outline = Outline.Generic(path)
    val paint = Paint().apply {
        this.color = color
        style = PaintingStyle.Stroke
        // 1dp is converted with the scope's density, so the line weight is the same across
        // screens.
        strokeWidth = with(scope) { 1.dp.toPx() }
    }
    canvas.drawOutline(outline, paint)
}

// Side lines joined along the top edge with rounded corners
private fun drawRightNotchPath(
    scope: DrawScope,
    canvas: GraphicsCanvas,
    color: Color,
    radius: Float = with(scope) { 8.dp.toPx() },
    inset: Float = with(scope) { 16.dp.toPx() },
    offset: Float = with(scope) { 12.dp.toPx() }
) {
    val rect = Rect(0f, 0f, scope.size.width, scope.size.height)
    val path = Path()
    path.reset()

    path.moveTo(rect.bottomLeft + Offset(inset, 0f))
    // This mirrors the bottom-notch builder upside down. With the defaults, the left line rises
    // from the bottom to 20dp, curves through the control point (16dp, 12dp) to (24dp, 12dp),
    // crosses the row, and comes down the right side symmetrically.
    val leftStart = rect.topLeft + Offset(inset, offset + radius)
    val leftControl = rect.topLeft + Offset(inset, offset)
    val leftEnd = rect.topLeft + Offset(inset + radius, offset)
    path.lineTo(leftStart)
    path.quadraticBezierTo(
        leftControl.x, leftControl.y,
        leftEnd.x, leftEnd.y,
    )
    val rightStart = rect.topRight + Offset(-inset - radius, offset)
    val rightControl = rect.topRight + Offset(-inset, offset)
    val rightEnd = rect.topRight + Offset(-inset, offset + radius)
    path.lineTo(rightStart)
    path.quadraticBezierTo(
        rightControl.x, rightControl.y,
        rightEnd.x, rightEnd.y,
    )
    // The path ends at the bottom edge and stays open there, so the item rows below can continue
    // the side lines.
    path.lineTo(rect.bottomRight + Offset(-inset, 0f))

    val outline = Outline.Generic(path)
    val paint = Paint().apply {
        this.color = color
        style = PaintingStyle.Stroke
        strokeWidth = with(scope) { 1.dp.toPx() }
    }
    canvas.drawOutline(outline, paint)
}

// Two vertical lines, inset from the left and right edges
private fun drawSplitPaths(
    scope: DrawScope,
    canvas: GraphicsCanvas,
    color: Color,
    radius: Float = with(scope) { 16.dp.toPx() }
) {
    val rect = Rect(0f, 0f, scope.size.width, scope.size.height)

    // Despite the names, pathTop is the left vertical line and pathBottom the right one. Each is
    // its own open path, so the two lines are never joined.
    val pathTop = Path()
    pathTop.moveTo(rect.topLeft + Offset(radius, 0f))
    pathTop.lineTo(rect.bottomLeft + Offset(radius, 0f))

    val pathBottom = Path()
    pathBottom.moveTo(rect.topRight - Offset(radius, 0f))
    pathBottom.lineTo(rect.bottomRight - Offset(radius, 0f))

    canvas.drawOutline(
        Outline.Generic(pathTop),
        Paint().apply {
            this.color = color
            style = PaintingStyle.Stroke
            strokeWidth = with(scope) { 1.dp.toPx() }
        }
    )

    // A separate Paint is built for each line, with the same colour, stroke style and 1dp width.
    canvas.drawOutline(
        Outline.Generic(pathBottom),
        Paint().apply {
            this.color = color
            style = PaintingStyle.Stroke
            strokeWidth = with(scope) { 1.dp.toPx() }
        }
    )
}

// --- GEOMETRY EXTENSIONS ---

private fun Path.moveTo(offset: Offset) = moveTo(offset.x, offset.y)
/**
 * These overloads let the builders pass sums such as rect.topLeft + Offset(...) directly, instead
 * of splitting each point into x and y.
 */
private fun Path.lineTo(offset: Offset) = lineTo(offset.x, offset.y)
