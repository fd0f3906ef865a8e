/*
 * Builds a three-tab shipment screen with incoming, outgoing and returns tabs. A header
 * illustration sits on top, and below it a box stacks a horizontal pager of pull-to-refresh lists,
 * a bottom illustration and a segment controller. The pager state is shared by the pager and the
 * segment controller, so swiping and tapping move the same page. The three lazy list states are
 * created once at this level and read twice: by each list page and by the header-height
 * calculation. That calculation shrinks the header as the current page's first item scrolls away.
 */
package com.zendeno.tracking.list.v2.view

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.TrackingDirection
import com.zendeno.common.translations.R
import com.zendeno.tracking.list.R as ListR
import com.zendeno.tracking.list.v2.data.TrackingListViewState2
import com.zendeno.tracking.list.v2.view.list.ListViewWithPullToRefresh
import com.zendeno.tracking.list.v2.view.list.TrackingItemType
import com.zendeno.tracking.list.v2.view.list.TrackingListActions
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SegmentController
import kotlinx.coroutines.launch

@Composable
internal fun TrackingListTabsView(
    iconColor: Color,
    trackingListActions: TrackingListActions,
    viewState: TrackingListViewState2,
    context: Context,
) {
    val incomingShipments = viewState.incomingShipments
    val sendingShipments = viewState.sendingShipments
    val returnShipments = viewState.returnShipments

    // The page count of 3 must match the three `when` branches and the three keys of
    // `listViewStates`. A current page outside keys 0 to 2 would make the `!!` lookups throw.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = {
        3
    })

    val coroutineScope = rememberCoroutineScope()

    // Each title gets a count suffix only when its list is non-empty. For example, 4 incoming
    // items give the incoming title followed by " (4)", and an empty list adds nothing.
    val headerTitles = listOf(
        context.getString(R.string.tracking_list_tab_incoming) + incomingShipments.setNrOfItemsText(),
        context.getString(R.string.tracking_list_tab_outgoing) + sendingShipments.setNrOfItemsText(),
        context.getString(R.string.tracking_tab_empty_returns_title) + returnShipments.setNrOfItemsText(),
    )

    // `animateScrollToPage` suspends, so the direction is set only after the scroll animation
    // returns. Index 0 sets Incoming, and both index 1 (outgoing) and index 2 (returns) set
    // Outgoing.
    val onItemClicked: (Int) -> Unit = { index ->
        coroutineScope.launch {
            pagerState.animateScrollToPage(index)
            if (index == 0) {
                trackingListActions.setDirectionInViewModel(TrackingDirection.Incoming)
            } else {
                trackingListActions.setDirectionInViewModel(TrackingDirection.Outgoing)
            }
        }
      }

    val density = LocalDensity.current

    // These are held here rather than inside the pages, so they outlive page content and the
    // header height can read them.
    val incomingListViewState = rememberLazyListState()
    val sendingListViewState = rememberLazyListState()
    val returnListViewState = rememberLazyListState()

    // `pagerHeight` becomes each list's top padding. It receives `minimumListHeight`, so the lists
    // start below the segment controller drawn over them.
    @Composable
    fun PagedItemsListView(
        state: PagerState,
        pagerHeight: Dp) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            HorizontalPager(state = state,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .background(Color.Transparent)
            ) { page ->
                when (page) {
                    // Only the incoming list passes `showPrompts = true`. The other two lists
                    // leave it unset.
                    0 -> ListViewWithPullToRefresh(
                        topPadding = pagerHeight,
                        viewState = viewState,
                        trackingListActions = trackingListActions,
                        trackingListItems = incomingShipments,
                        trackingItemsType = TrackingItemType.Incoming,
                        listState = incomingListViewState,
                        showPrompts = true
                        )

                    1 -> ListViewWithPullToRefresh(
                        topPadding = pagerHeight,
                        viewState = viewState,
                        trackingListActions = trackingListActions,
                        trackingListItems = sendingShipments,
                        trackingItemsType = TrackingItemType.Sending,
                        listState = sendingListViewState
                    )

                    2 -> ListViewWithPullToRefresh(
                        topPadding = pagerHeight,
                        viewState = viewState,
                        trackingListActions = trackingListActions,
                        trackingListItems = returnShipments,
                        trackingItemsType = TrackingItemType.Returns,
                        listState = returnListViewState
                    )
                }
            }
        }

      }
      val listViewStates = mapOf(
          0 to incomingListViewState,
          1 to sendingListViewState,
          2 to returnListViewState
      )

      // The offset counts only while item 0 is the first visible item. Its pixel scroll offset is
      // converted to dp, for example 96 px at density 2 gives 48.dp. In every other case the
      // offset is 0.dp.
      val getTopOffset: (LazyListState) -> Dp = remember(density) {
          { listViewState ->
              if (listViewState.layoutInfo.visibleItemsInfo.isNotEmpty() && listViewState.firstVisibleItemIndex == 0) {
                  with(density) {
                      listViewState.firstVisibleItemScrollOffset.toDp()
                  }
              } else {
                  0.dp
              }
          }
      }

      // `derivedStateOf` reads both `currentPage` and the selected list's scroll offset, so it
      // updates when the user swipes pages or scrolls the list.
      val currentTopOffset = remember {
          derivedStateOf {
              getTopOffset(listViewStates[pagerState.currentPage]!!)
          }
      }

      // The header budget is 30% of screen height. On an 800dp screen this is 240dp, and
      // subtracting 48dp and 56dp leaves an initial pager height of 136dp.
      val maxHeadHeight = LocalConfiguration.current.screenHeightDp.dp * 0.30f
      val minimumListHeight = 48.dp
      var spaceBetweenListTopAndSegmentController = 56.dp
      val pagerHeightState = remember { mutableStateOf(maxHeadHeight - minimumListHeight - spaceBetweenListTopAndSegmentController) }

      // The header background shrinks while the first item of the current page's list scrolls away.
      val getBackgroundHeight: (LazyListState) -> Dp =
          remember(pagerHeightState, currentTopOffset) {
              {
                  // With the numbers above and a 40dp scroll offset, the background is 136dp −
                  // 40dp = 96dp. Once item 0 leaves the top, the height collapses to 0.dp.
                  if (it.firstVisibleItemIndex == 0) {
                      pagerHeightState.value - currentTopOffset.value
                  } else {
                      0.dp
                  }
              }
          }

    Column(modifier = Modifier,
           verticalArrangement = Arrangement.Top,
           horizontalAlignment = Alignment.Start
            ) {

        // The height is taken from the current page's list state, so switching tabs also switches
        // which list drives the header size.
        Image(
            painter = painterResource(id = ListR.drawable.illustration_header_bg_v2),
            contentDescription = "Illustration",
            modifier = Modifier
                .fillMaxWidth()
                .background(iconColor)
                .height(getBackgroundHeight(listViewStates[pagerState.currentPage]!!)),
            contentScale = ContentScale.FillWidth,
            alignment = Alignment.BottomCenter
        )
        // Children stack in order at TopStart: first the lists, then the bottom illustration, then
        // the segment controller, each drawn over the previous one.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            PagedItemsListView(
                state = pagerState,
                pagerHeight = minimumListHeight
            )


            Image(
                painter = painterResource(id = ListR.drawable.illustration_header_bg_bottom_v2),
                contentDescription = "Illustration",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
                alignment = Alignment.BottomCenter
            )
            // Its height equals the lists' top padding, and it shares `pagerState` with the pager,
            // so the selected tab follows swipes.
            SegmentController(
                modifier = Modifier.height(height = minimumListHeight),
                tabTitles = headerTitles,
                pagerState = pagerState,
                onTabClicked = onItemClicked,
                selectedContentColor = LocalColors.current.filterActive,
                indicatorColor = LocalColors.current.backgroundPrimary,
                backgroundColor = LocalColors.current.filterActive,
                contentColor = LocalColors.current.backgroundPrimary
            )
        }
    }
}

/**
 * Returns " (size)" for a non-empty list and an empty suffix otherwise. Any element type is
 * accepted because the receiver is `List<*>`.
 */
@Composable
private fun List<*>.setNrOfItemsText(): String {
    return if (isNotEmpty()) {
        " ($size)"
    } else {
        ""
    }
}
