/*
 * Builds the content of the map's bottom sheet: a title, a tap-only search bar, a filter button
 * with an optional count badge, and then either a loading indicator or the location results. The
 * host passes all state and callbacks in, so the sheet holds no state of its own. The search bar
 * and filter button only forward taps to the host's callbacks, and only while their enabled flags
 * are true. A result row logs an analytics event before passing its item to the host. The sheet's
 * height is capped from the surrounding BoxWithConstraints, so it must be called inside one.
 */
package app.map.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import com.zendeno.map.findpostnordlocations.LocationItem
import com.zendeno.map.findpostnordlocations.LocationTypeMapper
import app.ui.compose.AccessibilityAnnouncement
import app.ui.compose.LoadingIndicator
import app.ui.compose.TextBlocks
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.DividerWithWidth
import app.ui.compose.annotatedText
import app.ui.compose.locationTableCell
import app.ui.compose.pluralResource
import app.ui.compose.spacer
import app.resources2.StringIds
import app.resources2.PluralIds
import app.analytics2.LocationAnalytics

/**
 * Looks like a search input but holds no text state. The whole pill is one clickable surface that
 * calls onClick, and taps do nothing while isSearchEnabled is false. weight(1f) makes it take all
 * the row width that the filter button leaves free, and heightIn keeps it at least 44dp tall even
 * though its content is shorter.
 */
@Composable
private fun RowScope.DummySearchField(isSearchEnabled: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .background(
                ThemeColors.current.searchFieldBackground,
                shape = RoundedCornerShape(100.dp)
            )
            .heightIn(min = 44.dp)
            .clickable(enabled = isSearchEnabled) { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        spacer(16.dp)
        // The icon has no content description, so accessibility services read only the visible
        // "Search" label beside it.
        Icon(
            painter = painterResource(id = DrawableIds.ic_search),
            contentDescription = null,
            tint = ThemeColors.current.iconTint
        )
        spacer(8.dp)
        // This weighted Box takes whatever width is left after the fixed 16dp and 8dp spacers and
        // the icon, so a long label stays inside the pill.
        Box(modifier = Modifier.weight(1f)) {
            Text("Search", color = ThemeColors.current.iconTint, style = TypographyDefaults.bodyLarge)
        }
    }
}

/**
 * Receives the sheet's state and callbacks and renders them. It has no internal state, so the
 * caller must update isLoading, badgeCount and the item list to change what is shown.
 */
@Composable
fun BoxWithConstraintsScope.MapSheetContent(
    zendeNoLocationItems: List<LocationItem>,
    isSearchEnabled: Boolean,
    isFilterEnabled: Boolean,
    isLoading: Boolean,
    badgeCount: Int,
    onDummySearchBarClicked: () -> Unit,
    onFilterClicked: () -> Unit,
    onZendeNoLocationClicked: (LocationItem) -> Unit
) {
    // maxHeight comes from BoxWithConstraintsScope, so the sheet never grows past 90% of the
    // available height. For example, an 800dp container caps it at 720dp. The minimum is
    // unspecified, so a short list lets the sheet shrink to fit its content.
    Column(
        modifier = Modifier
            .focusable(true)
            .fillMaxWidth()
            .background(ThemeColors.current.sheetBackground)
            .heightIn(min = Dp.Unspecified, max = maxHeight * 0.9f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextBlocks.SectionTitleSubheading1(stringResource(StringIds.profile_findPNLocations_action))
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DummySearchField(isSearchEnabled, onDummySearchBarClicked)
            // padding comes before clickable, so the 8dp gap next to the search field does not
            // respond to taps. Taps reach onFilterClicked only while isFilterEnabled is true.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .wrapContentSize()
                    .clickable(enabled = isFilterEnabled, onClick = onFilterClicked),
                contentAlignment = Alignment.Center,
            ) {
                BadgedBox(
                    badge = {
                        if (badgeCount > 0) {
                            Badge(
                                containerColor = ThemeColors.current.badgeBackground,
                            ) {
                                Text(
                                    text = badgeCount.toString(),
                                    color = ThemeColors.current.badgeText,
                                    style = TypographyDefaults.labelLarge
                                )
                            }
                        }
                    },
                    modifier = Modifier,
                ) {
                }
            }
        }

        // While loading, the indicator replaces both the hit count and the list, so no earlier
        // results stay on screen.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxWidth()) {
                LoadingIndicator(
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .align(Alignment.Center)
                )
            }
        } else {
            // The list size is passed twice: once to choose the plural form and once as the format
            // argument. For example, 1 item and 5 items pick different forms, and each shows its
            // own number. The polite live region makes screen readers announce count changes
            // without interrupting current speech.
            Text(
                modifier = Modifier
                    .semantics { liveRegion = LiveRegionMode.Polite }
                    .padding(top = 20.dp, start = 16.dp),
                text = annotatedText(
                    pluralResource(
                        PluralIds.mapFilter_hitsInArea_text,
                        zendeNoLocationItems.size,
                        zendeNoLocationItems.size
                    ),
                    ThemeColors.current.secondaryText,
                    ThemeColors.current.primaryText,
                    FontWeight.Bold
                ),
                color = ThemeColors.current.secondaryText,
                style = TypographyDefaults.bodyLarge
            )
            Box {
                // With no items, the sheet shows a no-results block instead of the list. The
                // announcement tells screen-reader users about the empty result even if focus is
                // elsewhere.
                if (zendeNoLocationItems.isEmpty()) {
                    AccessibilityAnnouncement(stringResource(StringIds.search_noResults_label))
                    val searchNoResults = stringResource(StringIds.search_noResults_label)
                    TextBlocks.TextBlockSmallTitleIcon(
                        contentDescription = searchNoResults,
                        body = stringResource(StringIds.search_noResults_text),
                        drawable = painterResource(id = DrawableIds.ic_large_search_off),
                        iconTint = ThemeColors.current.secondaryIcon,
                    )
                } else {
                    // Tapping a row first logs the details event for the List screen, using the
                    // display type mapped from the item's locationId type. It then hands the item
                    // to onZendeNoLocationClicked, so the event is recorded before the host
                    // reacts.
                    LazyColumn {
                        // Keys come from locationId, so two items with the same locationId in one
                        // list make LazyColumn fail at runtime; each id must be unique within
                        // zendeNoLocationItems.
                        itemsIndexed(
                            items = zendeNoLocationItems,
                            key = { _, item -> item.locationId },
                        ) { index, item ->
                            locationTableCell(
                                startContent = item.startContent,
                                endContent = item.endContent,
                                title = item.header,
                                subtitle1 = item.addressLine1,
                                subtitle2 = item.addressLine2,
                                onClick = {
                                    LocationAnalytics.logLocationsDetails(LocationAnalytics.LocationScreen.List, LocationTypeMapper.toDisplayType(item.locationId.type))
                                    onZendeNoLocationClicked.invoke(item)
                                }
                            )
                            // Dividers go only between rows, so n items get n − 1 dividers. For
                            // example, with 3 items, dividers follow indexes 0 and 1 but not index
                            // 2.
                            if (index != zendeNoLocationItems.lastIndex) {
                                DividerWithWidth(width = 56.dp, horizontalShift = 16.dp)
                            }
                        }
                    }
                }
            }
        }

        // The weighted spacer takes any height the column has left, which keeps the content pinned
        // to the top of the sheet.
        Spacer(modifier = Modifier.weight(1f))
    }
}
