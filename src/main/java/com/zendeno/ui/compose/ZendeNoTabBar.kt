/*
 * Shows a row of text tabs kept in step with a PagerState. Tapping a tab animates the pager to
 * that page, and the pager's current page decides which label is highlighted and where the
 * indicator sits. As each label is laid out, its width is measured and written into a shared state
 * list. The indicator reads that list for the current page. The same indicator and tab content are
 * passed to either a scrollable or a fixed tab row.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.ui.compose.MeasureWidthOf
import app.ui.compose.tabIndicatorOffset

/**
 * A tab bar for use in ZendeNo's themes. Provide a list of
 * tab names and a [pagerState] that tracks which tab is currently active.
 * Set [scrollable] to use a horizontally scrollable tab row.
 */
@Composable
fun ZendeNoTabBar(
    tabs: List<String>,
    pagerState: PagerState,
    scrollable: Boolean = false,
) {
    // animateScrollToPage is a suspend function, so click handlers launch it in this
    // composition-bound scope.
    val scope = rememberCoroutineScope()
    // Measured pixel width of each tab's label, used to size the indicator
    val tabWidths = remember(tabs.size) { mutableStateListOf(*Array(tabs.size) { 0 }) }

    // The indicator indexes both tabPositions and tabWidths by currentPage, so the pager must not
    // have more pages than there are tabs.
    val tabIndicator : @Composable ((List<TabPosition>) -> Unit) = { tabPositions ->
        val density = LocalDensity.current
        val tabPosition = tabPositions[pagerState.currentPage]
        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(
                currentTabPosition = tabPosition,
                offset = with(density) { tabWidths[pagerState.currentPage].toDp() }
            ),
            height = 2.dp,
            color = LocalColors.current.contentOnPrimarySurface,
        )
    }

    val tabsContent : @Composable () -> Unit = {
        tabs.forEachIndexed { idx, tab ->
            val selected = pagerState.currentPage == idx
            // The measured width is stored at tabs.indexOf(tab), the first match, so duplicate tab
            // names all write to the first one's slot.
            Tab(
                selected = selected,
                onClick = { scope.launch { pagerState.animateScrollToPage(idx) } },
                text = {
                    MeasureWidthOf({ tabWidths[tabs.indexOf(tab)] = it }) {
                        val color = if (selected) LocalColors.current.contentOnPrimarySurface
                                else LocalColors.current.contentOnPrimarySurfaceInactive
                        Text(
                            text = tab,
                            color = color,
                            style = TextStyles.buttonLabel,
                        )
                    }
                }
            )
        }
    }

    // With edgePadding at 0.dp, the scrollable row's first tab starts right at the row's edge.
    if (scrollable) {
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = LocalColors.current.surfacePrimary,
            edgePadding = 0.dp,
            indicator = tabIndicator,
            tabs = tabsContent,
        )
    } else {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = LocalColors.current.surfacePrimary,
            indicator = tabIndicator,
            tabs = tabsContent,
        )
    }
}
