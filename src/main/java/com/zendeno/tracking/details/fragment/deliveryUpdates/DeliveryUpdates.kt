/*
 * Renders a full-screen list of tracking events under a toolbar whose close button calls
 * onCloseClicked. DeliveryUpdates wraps EventsList in the scaffold, and EventsList lays out one
 * ItemEventCell per event, top to bottom, with dividers between them. Behind the list it draws a
 * dotted vertical timeline, sized in pixels by createDashedLineMetrics from the current density.
 * Each cell shows a status-coloured circular icon, then header, timestamp, location and
 * description. Tapping a cell passes its action to onItemClicked, but only when the event has one.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingEventStatus
import com.zendeno.tracking.common.data.getEventIconRes
import com.zendeno.tracking.common.data.getStatusBackgroundColorRes
import com.zendeno.tracking.common.data.getStatusColorRes
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.extractEventTimestamp
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton

import org.threeten.bp.Instant

@Composable
internal fun DeliveryUpdates(
    eventsList: List<TrackingDetailsSection.ItemEvent>,
    onItemClicked: (TrackingAction) -> Unit,
    onCloseClicked: () -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.tracking_details_delivery_updates),
                brush = SolidColor(LocalColors.current.surfaceTertiary),
                color = LocalColors.current.contentPrimary,
                navIcon = { ToolbarCloseButton(tint = LocalColors.current.contentAccent, closeClicked = onCloseClicked) },
            )
        },
        content = {
            EventsList(eventsList, onItemClicked)
        },
    )
}

@Composable
internal fun EventsList(
    eventsList: List<TrackingDetailsSection.ItemEvent>,
    onItemClicked: (TrackingAction) -> Unit,
) {
    val dividerColor = LocalColors.current.buttonOstSecondaryOutline
    // The sizes are converted from dp to pixels here, during composition, because the drawBehind
    // lambda works in pixels.
    val dashedLineMetrics = createDashedLineMetrics(LocalDensity.current)
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Dashed vertical timeline drawn behind the event icons
            .drawBehind {
                // The line runs from 80dp above the column's bottom up to 62dp below its top. When
                // the column is shorter than 142dp, the start lies above the end and the segment
                // still joins the two points. drawBehind paints before the children, so each
                // cell's opaque icon box covers the line where they overlap.
                drawLine(
                    color = dividerColor,
                    start = Offset(x = dashedLineMetrics.lineX.toFloat(), y = size.height - dashedLineMetrics.bottomOffset),
                    end = Offset(x = dashedLineMetrics.lineX.toFloat(), y = dashedLineMetrics.lineEndY),
                    strokeWidth = dashedLineMetrics.strokeWidth,
                    cap = StrokeCap.Round,
                    pathEffect = PathEffect.dashPathEffect(intervals = dashedLineMetrics.dashIntervals, phase = 0f),
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        eventsList.forEachIndexed { index, item ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The click is disabled when item.action is null, so cells without an action show
                // no ripple. The action that is passed on is the same one the cell uses to decide
                // whether to show the photo prompt.
                ItemEventCell(
                    modifier = Modifier
                        .clickable(enabled = item.action != null) { item.action?.let(onItemClicked) }
                        .padding(16.dp),
                    eventTime = item.eventTime,
                    status = item.status,
                    location = item.location,
                    header = item.header,
                    description = item.description,
                    action = item.action,

                )
                // Dividers go only between cells, so n events give n - 1 dividers. The 72dp
                // matches 16dp padding + 40dp icon + 16dp spacer, which is where the text column
                // starts.
                if (index != eventsList.lastIndex) {
                    Divider(72.dp)
                }
            }
        }
    }
}

/**
 * Lays out one event row: a fixed-width icon on the left, and a text column that takes the
 * remaining width through weight(1f).
 */
@Composable
fun ItemEventCell(
    modifier: Modifier,
    eventTime: Instant,
    status: TrackingEventStatus,
    location: String?,
    header: String?,
    description: String?,
    action: TrackingAction? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The backgroundPrimary fill and 8dp vertical padding make this box mask the timeline dots
        // behind the icon, leaving an 8dp gap above and below the circle.
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .background(LocalColors.current.backgroundPrimary)
                .padding(vertical = 8.dp, horizontal = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ListIcon(
                modifier = Modifier,
                backgroundColor = colorResource(status.getStatusBackgroundColorRes()),
                iconRes = status.getEventIconRes(),
                tint = colorResource(status.getStatusColorRes()),
            )
        }
        Spacer(16.dp)
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            // When header is null, the 4dp spacer below is still added, so the timestamp row
            // starts 4dp lower than the top.
            header?.let {
                Text(
                    text = header,
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.bodyEmphasis,
                )
            }
            Spacer(4.dp)
            // SpaceBetween pushes the location to the right edge and leaves the timestamp on the
            // left. With no location, the timestamp stands alone.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = extractEventTimestamp(eventTime),
                    color = LocalColors.current.contentPrimary,
                    style = TextStyles.description,
                )
                location?.let {
                    Text(
                        text = it,
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.description,
                    )
                }
            }
            // The spacer sits inside the let, so no gap is added when description is null.
            description?.let {
                Spacer(4.dp)
                Text(
                    text = description,
                    color = LocalColors.current.contentSecondary,
                    style = TextStyles.description,
                )
            }
            // The prompt is shown only for attempted deliveries that carry an action. The text
            // itself has no click handler; the tap is handled by the clickable modifier the caller
            // passes to the whole cell.
            if (status == TrackingEventStatus.AttemptedDelivery && action != null) {
                Spacer(16.dp)
                Text(
                    text = stringResource(R.string.tracking_details_view_attempted_delivery_photo),
                    color = LocalColors.current.contentAccent,
                    style = TextStyles.descriptionEmphasis,
                )
            }
        }
    }
}

@Composable
private fun ListIcon(
    modifier: Modifier,
    backgroundColor: Color,
    iconRes: Int,
    tint: Color,
) {
    // Draws a 40dp circle filled with the status background colour, with the icon centred inside.
    // contentDescription is null, so accessibility services skip the icon.
    Box(
        modifier = modifier
            .size(40.dp)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(iconRes),
            tint = tint,
            contentDescription = null,
        )
    }
}

/**
 * Pixel sizes of the dashed timeline behind the event icons.
 */
private class DashedLineMetrics(
    val strokeWidth: Float,
    val lineX: Float,
    val lineEndY: Float,
    val bottomOffset: Float,
    val dashIntervals: FloatArray,
)

/**
 * The intervals [0, 8dp] draw zero-length dashes every 8dp. With the round cap and 4dp stroke in
 * EventsList, each one shows as a dot 4dp wide. lineX at 35dp puts the dots near the icon centre,
 * which sits at 16dp padding + 20dp radius = 36dp from the cell's left edge.
 */
private fun createDashedLineMetrics(density: Density): DashedLineMetrics = with(density) {
    DashedLineMetrics(
        strokeWidth = 4.dp.toPx(),
        lineX = 35.dp.toPx(),
        lineEndY = 62.dp.toPx(),
        bottomOffset = 80.dp.toPx(),
        dashIntervals = floatArrayOf(0f, 8.dp.toPx()),
    )
}
