/*
 * Draws the content of a map bottom sheet: a top row with a tap-only search pill and a filter
 * button, then an area that shows either an empty-results block or a list of locations, with an
 * optional hit-count line. Data comes in as a list of location items and flags, and user actions
 * go out only through the callbacks. The scroll-fraction getter drives a cross-fade between the
 * hit-count line and the list. It is read inside graphicsLayer blocks, so the alpha is applied in
 * the layer step. A preview composes the sheet with an empty list.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.translations.R
import com.zendeno.map.findpostnordlocations.ZendeNoLocationId
import com.zendeno.map.findpostnordlocations.ZendeNoLocationItem
import com.zendeno.map.findpostnordlocations.toMapAnalyticsLocationType
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.TableCellLocationList
import com.zendeno.ui.compose.PlatelessButtonCustomWidth
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.pluralResource

/**
 * Declared on BoxWithConstraintsScope so that maxHeight is available to cap the sheet height.
 * Clicks on list rows are passed on only when isInfoMode is false.
 */
@Suppress("OPT_IN_USAGE")
@Composable
fun BoxWithConstraintsScope.MapSheetContent(
    zendeNoLocationItems: List<ZendeNoLocationItem>,
    isSearchEnabled: Boolean,
    isFilterEnabled: Boolean,
    isInfoMode: Boolean,
    filterCount: Int,
    onDummySearchBarClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onZendeNoLocationClicked: (ZendeNoLocationId) -> Unit,
    getBottomSheetScrollFraction: () -> Float
) {
    // requiredHeightIn ignores the incoming constraints. The sheet is at least
    // mapBottomSheetPeekHeight tall and at most 90% of the available height; for example, a
    // maxHeight of 800dp gives a cap of 720dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(localColors.current.surfaceElevated)
            .requiredHeightIn(min = mapBottomSheetPeekHeight, max = maxHeight * .9f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The search pill takes weight(1f), so it fills whatever width is left after the
            // wrap-content filter button.
            DummySearchField(
                isEnabled = isSearchEnabled,
                onClick = onDummySearchBarClicked,
            )

            val filterButtonLabel = stringResource(id = R.string.map_filter_edit)

            PlatelessButtonCustomWidth(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .wrapContentWidth(),
                onClick = onFilterClicked,
                enabled = isFilterEnabled,
                text = if (filterCount != 0) "$filterButtonLabel ($filterCount)" else filterButtonLabel,
            )
        }

        // Both children align to TopStart in the same Box, so the hit-count text and the list or
        // empty block are drawn over each other; the opposite alphas make this a cross-fade.
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            if (isInfoMode) {
                Text(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 20.dp,
                        )
                        .graphicsLayer {
                            alpha = 1 - getBottomSheetScrollFraction()
                        },
                    text = getBoldTagsAnnotatedString(
                        text = pluralResource(
                            R.plurals.mapFilter_hitsInArea_text,
                            zendeNoLocationItems.size,
                            zendeNoLocationItems.size
                        ),
                        color = localColors.current.contentSecondary,
                        boldColor = localColors.current.contentPrimary,
                        weight = FontWeight.Medium
                    ),
                    style = TextStyles.body,
                    color = localColors.current.contentSecondary,
                )
            }

            // The empty state is not tied to the scroll fraction, so it stays fully opaque; in
            // info mode with zero items it sits under the hit-count line.
            if (zendeNoLocationItems.isEmpty()) {
                TextBlockSmallTitleIcon(
                    painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_large_search_off),
                    color = localColors.current.contentTertiary,
                    title = stringResource(R.string.search_noResults_label),
                    description = stringResource(R.string.search_noResults_text),
                )
            } else {
                LazyColumn(
                    modifier = Modifier
                        .graphicsLayer {
                            alpha = getBottomSheetScrollFraction()
                        },
                ) {
                    // Rows are keyed by location id, so a row keeps its state when the list
                    // changes; keys must be unique, so two items with the same id are not allowed.
                    itemsIndexed(
                        items = zendeNoLocationItems,
                        key = { _, item -> item.zendeNoLocationId },
                    ) { index, zendeNoLocationItem ->
                        TableCellLocationList(
                            startContent = zendeNoLocationItem.startContent,
                            endContent = zendeNoLocationItem.endContent,
                            locationName = zendeNoLocationItem.header,
                            addressLine1 = zendeNoLocationItem.addressLine1,
                            addressLine2 = zendeNoLocationItem.addressLine2.orEmpty(),
                            onClick = {
                                if (!isInfoMode) {
                                    // The analytics event is logged before the click callback
                                    // runs, and both are skipped in info mode.
                                    MapAnalytics.logLocationDetails(
                                        location = MapAnalytics.LocationDetailsLocation.List,
                                        type = zendeNoLocationItem.zendeNoLocationId.type.toMapAnalyticsLocationType(),
                                    )
                                    onZendeNoLocationClicked(zendeNoLocationItem.zendeNoLocationId)
                                }
                            },
                        )
                        // Dividers go only between rows, so none follows the last item. The start
                        // indent adds up to 56dp.
                        if (index != zendeNoLocationItems.lastIndex) {
                            Divider(
                                startIndent = 16.dp + 24.dp + 16.dp,
                                endIndent = 16.dp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * The list is empty and isInfoMode is false, so the preview shows the top row and the
 * empty-results block without the hit-count line.
 */
@Suppress("OPT_IN_USAGE")
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun Preview() {
    BoxWithConstraints {
        MapSheetContent(
            zendeNoLocationItems = emptyList(),
            isSearchEnabled = true,
            isFilterEnabled = true,
            isInfoMode = false,
            filterCount = 0,
            onDummySearchBarClicked = {},
            onFilterClicked = {},
            onZendeNoLocationClicked = {},
            getBottomSheetScrollFraction = { 1f },
        )
    }
}

/**
 * Looks like a search field but accepts no input; it is a clickable row that reports taps through
 * onClick.
 */
@Composable
private fun RowScope.DummySearchField(
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    val modifier = Modifier
        .weight(1f)
        .fillMaxWidth()
        .background(
            color = localColors.current.searchBackgroundOnSurfaceElevated,
            shape = RoundedCornerShape(100.dp),
        )
        .heightIn(min = 44.dp)
        .clickable(
            enabled = isEnabled,
            onClick = onClick,
        )

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        Spacer(width = 16.dp)

        // A null contentDescription marks the icon as decorative for accessibility.
        Icon(
            painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_search),
            contentDescription = null,
            tint = localColors.current.contentTertiary,
        )
        Spacer(width = 8.dp)
        // weight(1f) gives the placeholder text all the space left after the spacers and the icon.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Fixed placeholder text in the placeholder colour; it never changes, because the
            // field holds no state.
            Text(
                text = "Search",
                style = TextStyles.body,
                color = localColors.current.searchContentPlaceholder,
            )
        }
    }
}
