package app.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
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

/**
 * Tab bar whose selection follows a pager.
 * @param tabs the titles of the tabs
 * @param pagerState the state of the pager the tabs follow
 * @param scrollable whether a scrollable tab row is used
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppTabBar(tabs: List<String>, pagerState: PagerState, scrollable: Boolean = false) {

    // Coroutine to enable Tab selections to send the
    // pager to the correct page
    val coroutineScope = rememberCoroutineScope()

    // Track the width of each tab as it is measured
    val tabWidths = remember(tabs.size) { mutableStateListOf(*tabs.map { 0 }.toTypedArray()) }

    // Width comes from the measured title text, not the tab slot, so the underline matches the
    // label; it stays 0 until the first measurement arrives.
    val indicator =
        @Composable
        { tabPositions: List<TabPosition> ->
            val density = LocalDensity.current
            // The indicator is indexed by the pager's current page, so tabs must have an entry for
            // every pager page or this throws.
            val tabPos = tabPositions[pagerState.currentPage]
            TabRowDefaults.Indicator(
                modifier =
                    Modifier.customTabIndicatorOffset(tabPos, with(density) { tabWidths[pagerState.currentPage].toDp() }),
                color = LocalAppColors.current.primary,
                height = 2.dp
            )
        }

    val tabItems =
        @Composable {
            tabs.forEachIndexed { index, title ->
                val selected = pagerState.currentPage == index

                Tab(
                    selected = selected,
                    onClick = {
                        coroutineScope.launch {
                            // Scrolling runs in the remembered scope so the animation survives
                            // recomposition and is cancelled when the bar leaves composition.
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        // Reports the measured title width so the indicator can match it
                        MeasureWidth(onWidthMeasured = { width -> tabWidths[tabs.indexOf(title)] = width }) {
                            Text(
                                text = title,
                                color = if (selected) LocalAppColors.current.primary else LocalAppColors.current.secondaryText,
                                style = TypographyToken.tabLabel.toTextStyle()
                            )
                        }
                    }
                )
            }
        }

    // Scrollable rows pack tabs by content width with no edge padding; the fixed row splits the
    // width evenly.
    if (scrollable) {
        ScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = LocalAppColors.current.surface,
            edgePadding = 0.dp,
            indicator = indicator,
            tabs = tabItems
        )
    } else {
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = LocalAppColors.current.surface,
            indicator = indicator,
            tabs = tabItems
        )
    }
}
