/*
 * Renders a bottom sheet that lists pickup points as a titled, scrollable column and reports which
 * item ids are on screen. DropOffListBottomSheet composes the title, the list and a visibility
 * effect in that order. It creates one LazyListState and hands it to both BottomSheetList, which
 * scrolls it, and VisibleIndicesLaunchedEffect, which reads its layout info. Each PickupPoint
 * subtype gets its own cell, and taps on the title and on cells are passed to the caller's
 * callbacks.
 */
package dropoff

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources2.ReturnStringIds
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.EndContent
import app.ui.compose.IconItem
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.ThemeColors
import app.ui.compose.locationTableCell
import com.zendeno.common.views.ColorResIds
import availability.Availability
import mapicons.MapDrawables
import kotlin.math.roundToInt

@Composable
fun BoxWithConstraintsScope.DropOffListBottomSheet(
    bottomSheetState: androidx.compose.material3.SheetState,
    items: List<PickupPoint>,
    onTitleClicked: () -> Unit,
    onItemClicked: (PickupPoint) -> Unit,
    visibleItemCallback: (visibleItems: List<String>) -> Unit,
    height: Dp
) {
    // Height is at least 90dp and at most the enclosing BoxWithConstraintsScope's maxHeight minus
    // 120dp; for example, a maxHeight of 800dp caps the column at 680dp.
    Column(
        modifier =
            Modifier
                .background(ThemeColors.current.background)
                .fillMaxWidth()
                .defaultMinSize(minHeight = 90.dp)
                .heightIn(max = maxHeight - 120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ListTitle(onTitleClicked, items)
        // The list state is remembered here so that the list and the visibility effect share one
        // instance; separate states would make the effect read a layout that is not the one being
        // scrolled.
        val listState = rememberLazyListState()

        BottomSheetList(
            height = height,
            listState = listState,
            items = items,
            onItemClicked = onItemClicked,
        )

        VisibleIndicesLaunchedEffect(listState, items, bottomSheetState) { visibleItemCallback(it) }
    }
}

@Composable
private fun ListTitle(
    onTitleClicked: () -> Unit,
    items: List<PickupPoint>,
) {
    // A remembered interaction source with indication set to null makes the title clickable
    // without any ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier =
            Modifier.clickable(interactionSource = interactionSource, indication = null) {
                onTitleClicked()
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // items.size is both the plural selector and the format argument, so three points pick the
        // plural form for 3 and insert 3 into it.
        SectionTitleSubheading1(
            pluralStringResource(
                id = ReturnStringIds.parcel_box_return_list_title,
                count = items.size,
                items.size,
            ),
        )
    }
}

@Composable
private fun BottomSheetList(
    height: Dp,
    listState: LazyListState,
    items: List<PickupPoint>,
    onItemClicked: (PickupPoint) -> Unit
) {
    // The list takes exactly the height the caller passes, separate from the Column's own min and
    // max bounds.
    LazyColumn(modifier = Modifier.height(height = height), state = listState) {
        itemsIndexed(items) { index, item ->
            when (item) {
                is PickupPoint.JalleVan -> {
                    PaketBoxCell(item, onItemClicked)
                }

                is PickupPoint.ServicePoint -> {
                    ServicePointCell(item, onItemClicked)
                }
            }
            // Dividers go only between cells, so a single-item list shows no divider.
            if (index != items.lastIndex) {
                DividerWithWidth(width = 56.dp)
            }
        }
    }
}

@Composable
private fun PaketBoxCell(
    item: PickupPoint.JalleVan,
    onItemClicked: (PickupPoint) -> Unit
) {
    // Unavailability is checked first, so an unavailable point shows the not-available label even
    // when its availability is Available. An Available point that is not open falls through to
    // null and gets no status.
    val status = when {
        item.isUnavailable -> StringIds.jalleVan_NotAvailable_label to ColorResIds.contentTertiary
        item.availability is Availability.Available && item.isOpen -> StringIds.open to ColorResIds.contentPositive
        item.availability is Availability.FullyBooked -> StringIds.fully_booked to ColorResIds.contentTertiary
        else -> null
    }
    locationTableCell(
        icon = IconItem.Icon2(item.iconResDropOff()),
        endContent =
            EndContent(
                status,
                item.distanceInMeters?.distanceAndUnitFormatted(),
            ),
        name = item.name,
        addressLine1 = item.addressLine1,
        addressLine2 = item.addressLine2,
        onClick = { onItemClicked(item) },
    )
}

@Composable
private fun ServicePointCell(
    item: PickupPoint.ServicePoint,
    onItemClicked: (PickupPoint) -> Unit
) {
    // Unlike the other cell type, a service point always shows a status: open in the positive
    // color, otherwise closed in the alert color.
    val (statusText, statusColor) = if (item.isOpen) {
        StringIds.open to ColorResIds.contentPositive
    } else {
        StringIds.closed to ColorResIds.contentAlert
    }
    locationTableCell(
        icon = IconItem.Icon2(
            if (item.isPakkeBoks) {
                MapDrawables.ic_map_filter_sydatix_without_stroke
            } else {
                MapDrawables.ic_map_filter_servicepoint_without_stroke
            },
        ),
        endContent =
            EndContent(
                statusText to statusColor,
                item.distanceInMeters?.distanceAndUnitFormatted(),
            ),
        name = item.name,
        addressLine1 = item.addressLine1,
        addressLine2 = item.addressLine2,
        onClick = { onItemClicked(item) },
    )
}

@Composable
private fun VisibleIndicesLaunchedEffect(
    listState: LazyListState,
    items: List<PickupPoint>,
    sheetState: SheetState,
    visibleItemCallback: (visibleItems: List<String>) -> Unit,
) {
    // visibleItems holds the ids last reported, and previousItems holds the list seen on the
    // previous effect run.
    var visibleItems by remember { mutableStateOf(listOf<String>()) }
    var previousItems by remember { mutableStateOf(items) }
    // Holds the sheet visibility from the previous effect run, so a newly shown sheet can be detected.
    var previousVisible by remember { mutableStateOf(false) }
    // Reading layoutInfo during composition causes recomposition when scrolling changes the
    // visible set, and the new info list is a key that restarts the effect.
    val visibleItemsInfo = listState.layoutInfo.visibleItemsInfo

    // Reports the ids of the visible items only when they differ from the last reported ones.
    LaunchedEffect(visibleItemsInfo, sheetState.currentValue) {
        // A newly shown sheet or a changed list clears the last reported ids, so the next pass reports
        // again even when the ids equal the earlier ones.
        if ((sheetState.isVisible && !previousVisible) || previousItems != items) {
            visibleItems = emptyList()
        }
        // Nothing is reported until the layout shows at least one item and the sheet supports a
        // partially expanded state.
        if (visibleItemsInfo.isNotEmpty() && sheetState.hasPartiallyExpandedState) {
            // For example, visible indices 2 to 5 with four items give subList(2, 4), which yields
            // the ids of items 2 and 3. A start index past the end yields an empty list.
            val start = visibleItemsInfo.first().index
            val end = visibleItemsInfo.last().index
            // Ids are read from the items list by the layout's own indices, capped at items.size
            // so a layout that still reflects a longer previous list cannot index past the end.
            val ids = items.subList(minOf(start, items.size), minOf(end + 1, items.size)).map { it.id }
            if (visibleItems != ids) {
                visibleItemCallback(ids)
            }
            // The ids are stored even when they are unchanged, so they serve as the baseline for
            // the next comparison.
            visibleItems = ids
        }
        // These are updated last so that the next run compares against this run's list and
        // visibility.
        previousItems = items
        previousVisible = sheetState.isVisible
    }
}

/**
 * 850.4f becomes Meters(850) after rounding, and 1500f becomes Kilometers(1.5f) with the fraction
 * kept.
 */
private fun Float.distanceAndUnitFormatted(): EndContent.DistanceAndUnit {
    return when {
        this < 1000f -> EndContent.DistanceAndUnit.Meters(this.roundToInt())
        else -> EndContent.DistanceAndUnit.Kilometers(this / 1000f)
    }
}

/**
 * The fully booked icon variant is used in every case other than Available and open, including
 * closed and unavailable points.
 */
private fun PickupPoint.JalleVan.iconResDropOff(): Int {
    return when {
        availability is Availability.Available && isOpen -> MapDrawables.ic_map_filter_sydatix_without_stroke
        else -> MapDrawables.ic_map_filter_sydatix_without_stroke_fully_booked
    }
}
