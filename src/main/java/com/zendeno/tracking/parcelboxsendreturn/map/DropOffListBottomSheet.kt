/*
 * Renders a bottom sheet of drop-off locations: a clickable title showing the item count, a lazily
 * scrolled list of location cells, and an effect that reports which service point ids are on
 * screen. DropOffListBottomSheet creates one LazyListState and passes it to both the list and the
 * visibility effect, so the effect reads the layout that the list produces. Each item is drawn by
 * a cell picked by its subtype. The cell chooses a pill label and color, an icon, and a distance
 * shown in meters or kilometers. Visible ids are reported only while the sheet is expanded and
 * only when they differ from the last report.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.map.R as MapR
import com.zendeno.tracking.parcelboxsendreturn.Availability
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.LocationTableCell
import com.zendeno.ui.compose.SectionTitleSubheading1

import kotlin.math.roundToInt

/**
 * Declared on BoxWithConstraintsScope so that maxHeight comes from the enclosing
 * BoxWithConstraints; it can only be called inside one.
 */
@Composable
fun BoxWithConstraintsScope.DropOffListBottomSheet(
    bottomSheetState: BottomSheetState,
    items: List<DropOffListItem>,
    onTitleClicked: () -> Unit,
    onItemClicked: (item: DropOffListItem) -> Unit,
    visibleItemCallback: (servicePointIds: List<String>) -> Unit,
    alpha: Float,
) {
    // Height stays between 90.dp and maxHeight minus 120.dp; for example, a maxHeight of 800.dp
    // caps the sheet at 680.dp.
    Column(
        modifier = Modifier
            .background(LocalColors.current.backgroundPrimary)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 90.dp)
            .heightIn(max = maxHeight - 120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ListTitle(onTitleClicked, items)
        // One state shared by the list and the effect, so the effect sees the indices that the
        // list actually laid out.
        val lazyListState = rememberLazyListState()
        BottomSheetList(alpha, lazyListState, items, onItemClicked)
        VisibleIndicesLaunchedEffect(lazyListState, items, bottomSheetState) { visibleItemCallback(it) }
    }
}

/**
 * Preview in an expanded sheet with one item of each subtype, so both cell kinds and both distance
 * units appear.
 */
@Preview
@Composable
fun DropOffoverlayContentPreview() {
    BoxWithConstraints {
        DropOffListBottomSheet(
            bottomSheetState = BottomSheetState(BottomSheetValue.Expanded, LocalDensity.current),
            items = listOf(
                DropOffListItem.JalleVan(
                    servicePointId = "",
                    isOpen = false,
                    name = "Example Store, Sample Street 1",
                    addressLine1 = "",
                    addressLine2 = "123 45 Sampletown, Sweden",
                    countryCode = "SE",
                    availability = Availability.Available(servicePointId = "", lockedSpaceId = ""),
                    distanceInMeters = 120f,
                    distanceFromAnchor = 120f,
                    unavailable = false,
                ),
                DropOffListItem.ServicePoint(
                    servicePointId = "",
                    isPakkeBoks = true,
                    name = "Example Store, Sample Street 1",
                    addressLine1 = "",
                    addressLine2 = "123 45 Sampletown, Sweden",
                    isOpen = false,
                    distanceInMeters = 9999f,
                    distanceFromAnchor = 9999f,
                    countryCode = "SE",
                )
            ),
            onTitleClicked = {},
            onItemClicked = {},
            visibleItemCallback = {},
            alpha = 1f,
        )
    }
}

@Composable
private fun BottomSheetList(
    alpha: Float,
    state: LazyListState,
    items: List<DropOffListItem>,
    onItemClicked: (item: DropOffListItem) -> Unit,
) {
    // Alpha applies only to the list, so the title stays fully opaque while the list fades.
    LazyColumn(
        modifier = Modifier.alpha(alpha),
        state = state,
    ) {
        itemsIndexed(items) { index, item ->
            when (item) {
                is DropOffListItem.JalleVan -> PaketBoxCell(item, onItemClicked)
                is DropOffListItem.ServicePoint -> ServicePointCell(item, onItemClicked)
            }

            // Dividers go only between items, so a one-item list shows none.
            if (index != items.lastIndex) {
                Divider(startIndent = 56.dp)
            }
        }
    }
}

@Composable
private fun ListTitle(
    onTitleClicked: () -> Unit,
    items: List<DropOffListItem>
) {
    // The click has no indication, so tapping the title shows no ripple; the remembered source
    // keeps the same instance across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onTitleClicked() },
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The count picks the plural form and is also passed as the format argument, so three
        // items use the plural form for 3 with the number filled in.
        SectionTitleSubheading1(
            pluralStringResource(
                id = TranslationsR.plurals.parcel_box_return_list_title,
                count = items.size,
                items.size
            )
        )
    }
}

@Composable
internal fun PaketBoxCell(jalleVan: DropOffListItem.JalleVan, onClick: (item: DropOffListItem) -> Unit) {
    val iconRes = getJalleVanIconRes(jalleVan)
    // The first matching branch wins, so an unavailable item shows the not-available pill whatever
    // its availability. An Available but closed item matches no branch and gets no pill.
    val pillContent = when {
        jalleVan.unavailable -> TranslationsR.string.jalleVan_NotAvailable_label to ViewsR.color.contentTertiary
        jalleVan.availability is Availability.Available && jalleVan.isOpen -> TranslationsR.string.open to ViewsR.color.contentPositive
        jalleVan.availability is Availability.FullyBooked -> TranslationsR.string.fully_booked to ViewsR.color.contentTertiary
        else -> null
    }
    LocationTableCell(
        title = jalleVan.name,
        addressLine1 = jalleVan.addressLine1,
        addressLine2 = jalleVan.addressLine2,
        endContent = LocationTableCell.EndContent(
            pillContent,
            jalleVan.distanceInMeters?.toDistanceAndUnit()
        ),
        startContent = LocationTableCell.StartContent.Icon(iconRes),
        onClick = { onClick(jalleVan) },
    )
}

@Composable
internal fun ServicePointCell(servicePoint: DropOffListItem.ServicePoint, onClick: (item: DropOffListItem) -> Unit) {
    // Unlike the other cell, a service point always gets a pill: open or closed.
    val pillContent = if (servicePoint.isOpen) {
        TranslationsR.string.open to ViewsR.color.contentPositive
    } else {
        TranslationsR.string.closed to ViewsR.color.contentAlert
    }
    LocationTableCell(
        title = servicePoint.name,
        addressLine1 = servicePoint.addressLine1,
        addressLine2 = servicePoint.addressLine2,
        endContent = LocationTableCell.EndContent(
            pillContent,
            servicePoint.distanceInMeters?.toDistanceAndUnit()
        ),
        startContent = LocationTableCell.StartContent.Icon(
            iconRes = if (servicePoint.isPakkeBoks) {
                // isPakkeBoks alone picks between the two icons; open state does not affect the
                // icon.
                MapR.drawable.ic_map_filter_sydatix_without_stroke
            } else {
                MapR.drawable.ic_map_filter_servicepoint_without_stroke
            }
        ),
        onClick = { onClick(servicePoint) },
    )
}

@Composable
private fun VisibleIndicesLaunchedEffect(
    state: LazyListState,
    items: List<DropOffListItem>,
    bottomSheetState: BottomSheetState,
    onVisibleItems: (servicePointIds: List<String>) -> Unit,
) {
    // Holds the ids last reported, so unchanged ids are not reported again.
    val visibleIdsState = remember { mutableStateOf(listOf<String>()) }
    // Holds the list seen on the previous effect run, used to detect that a new list has arrived.
    val itemsState = remember { mutableStateOf(items) }
    // layoutInfo is snapshot state, so reading it here recomposes on scroll and hands the effect a
    // new visibleItems key.
    val visibleItems = state.layoutInfo.visibleItemsInfo

    // Report only the ids of the visible items, and only when they change
    val start = visibleItems.firstOrNull()?.index
    val stop = visibleItems.lastOrNull()?.index
    // Restarts whenever the visible items or the sheet's settled value change.
    LaunchedEffect(visibleItems, bottomSheetState.currentValue) {
        // Clearing the memory makes the next expanded run report again even if the ids are equal.
        // For example, collapsing and re-expanding over the same rows calls the callback again.
        if (bottomSheetState.isCollapsed || itemsState.value != items) {
            visibleIdsState.value = emptyList()
        }

        if (visibleItems.isNotEmpty() && bottomSheetState.isExpanded) {
            // start and stop are both non-null here because visibleItems is not empty. Both
            // indices are capped at items.size so a layout that still reflects a longer previous
            // list cannot index past the end. For example, visible indices 3..6 with 5 items give
            // subList(3, 5).
            val visibleIds = items.subList(minOf(start!!, items.size), minOf(stop!! + 1, items.size)).map { it.servicePointId }
            // The callback fires only when the ids differ from the last stored set.
            if (visibleIdsState.value != visibleIds) {
                onVisibleItems(visibleIds)
            }
            visibleIdsState.value = visibleIds
        }

        // Updated last so the next run compares against the list used in this run.
        itemsState.value = items
    }
}

private fun Float.toDistanceAndUnit(): LocationTableCell.EndContent.DistanceAndUnit {
    // Values below 1000 become rounded whole meters, for example 120.4f gives Meters(120). Larger
    // values become fractional kilometers, for example 1500f gives Kilometers(1.5f).
    return if (this < 1000f) LocationTableCell.EndContent.DistanceAndUnit.Meters(roundToInt())
    else LocationTableCell.EndContent.DistanceAndUnit.Kilometers(this / 1000)
}

private fun getJalleVanIconRes(jalleVan: DropOffListItem.JalleVan): Int {
    // The regular icon needs both Available and isOpen; a closed, fully booked or otherwise
    // unavailable item gets the fully booked icon.
    return if (jalleVan.availability is Availability.Available && jalleVan.isOpen) {
        MapR.drawable.ic_map_filter_sydatix_without_stroke
    } else {
        MapR.drawable.ic_map_filter_sydatix_without_stroke_fully_booked
    }
}
