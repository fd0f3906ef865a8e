/*
 * Renders the tracking list body as a lazy list with pull-to-refresh. The public composable
 * creates a pull-refresh state from the view state's loading flag and the refresh action. It
 * passes that state, the view state fields and the unpacked actions to the private list, then
 * draws a refresh indicator over it. The private list merges messages, optional prompts and
 * tracking items into one sequence and picks a row composable for each entry by its subtype. Below
 * the list it shows an empty-state view when there are no tracking items and nothing is loading.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.zendeno.tracking.list.v2.view.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListItem
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.tracking.list.v2.data.TrackingListViewState2
import com.zendeno.tracking.list.v2.view.list.items.ActionPrompt
import com.zendeno.tracking.list.v2.view.list.items.InAppMessagingBanner
import com.zendeno.tracking.list.v2.view.list.items.OldBanner
import com.zendeno.tracking.list.v2.view.list.items.TrackingItem
import com.zendeno.ui.compose.Spacer

/**
 * Prompts are hidden unless the caller sets showPrompts, because it defaults to false.
 */
@Composable
fun ListViewWithPullToRefresh(
    topPadding: Dp,
    viewState: TrackingListViewState2,
    trackingListActions: TrackingListActions,
    trackingListItems: List<TrackingListItem>,
    trackingItemsType: TrackingItemType,
    listState: LazyListState,
    showPrompts: Boolean = false,
) {
    Box {
        // The refreshing flag follows viewState.isLoading, and onRefresh runs when the user pulls
        // far enough. The list's pullRefresh modifier and the indicator share this one state
        // object, so the gesture and the spinner stay in step.
        val pullRefreshState = rememberPullRefreshState(viewState.isLoading, trackingListActions.onRefresh)
        ListView(
            trackingListItems = trackingListItems,
            showPrompts = showPrompts,
            messages = viewState.messages,
            prompts = viewState.prompts,
            trackingItemsType = trackingItemsType,
            topPadding = topPadding,
            onTrackingSelected = trackingListActions.onTrackingSelected,
            onLongPress = trackingListActions.onLongPress,
            onBannerCloseClicked = trackingListActions.onBannerCloseClickedCallback,
            onBannerClicked = trackingListActions.onBannerClickedCallback,
            onInAppMessageDismissClicked = trackingListActions.onInAppMessageDismissClickedCallback,
            onPromptPrimaryButton = trackingListActions.onPromptPrimaryButton,
            onPromptSecondaryButton = trackingListActions.onPromptSecondaryButton,
            listState = listState,
            pullRefreshState = pullRefreshState,
            login = trackingListActions.login,
            isUserLoggedIn = viewState.isUserLoggedIn,
            loading = viewState.isLoading,
            itemsUnderRemoval = viewState.itemsUnderRemoval,
        )

        // The indicator is declared after the list inside the Box, so it draws on top of it. Its
        // 40.dp top offset is fixed and does not follow topPadding.
        PullRefreshIndicator(
            viewState.isLoading,
            pullRefreshState,
            Modifier
                .padding(top = 40.dp)
                .align(Alignment.TopCenter)
        )
    }
}

/**
 * onLongPress may be null. It reaches each tracking row as onRectChanged.
 */
@Composable
private fun ListView(
    modifier: Modifier = Modifier,
    trackingListItems: List<TrackingListItem>,
    messages: List<TrackingListItem>,
    prompts: List<TrackingListItem>,
    showPrompts: Boolean,
    onTrackingSelected: (
        itemId: ItemId,
        analyticsParameters: TrackingListShipmentAnalyticsData,
    ) -> Unit,
    onLongPress: ((itemId: ItemId, rect: Rect) -> Unit)? = null,
    onBannerCloseClicked: (TrackingListBanner) -> Unit,
    onBannerClicked: (TrackingListBanner) -> Unit,
    onInAppMessageDismissClicked: (InAppMessageId) -> Unit,
    onPromptPrimaryButton: (TrackingListPromptType) -> Unit,
    onPromptSecondaryButton: (TrackingListPromptType) -> Unit,
    listState: LazyListState,
    pullRefreshState: PullRefreshState,
    trackingItemsType: TrackingItemType,
    login: () -> Unit,
    isUserLoggedIn: Boolean,
    loading: Boolean,
    itemsUnderRemoval: List<ShipmentId>,
    topPadding: Dp,
) {
    // Order is always messages, then prompts if shown, then tracking items. For example, 1
    // message, 2 prompts and 3 items with showPrompts true give 6 entries at indices 0 to 5, and
    // the message sits at index 0.
    val trackingList = if (showPrompts) {
        messages + prompts + trackingListItems
    } else {
        messages + trackingListItems
    }

    // This one scope, tied to this composition, is shared by every banner and prompt row for their
    // coroutine work.
    val coroutineScope = rememberCoroutineScope()

    // pullRefresh is on the Column, not the LazyColumn, so the pull gesture also covers the
    // empty-state view below the list.
    Column(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(bottom = 0.dp)
        ) {
            // No keys are given, so entries are identified by position. Banner and prompt rows
            // receive the whole merged list along with their own index.
            itemsIndexed(trackingList) { index, item ->
                // Leading space above the first item, offset by half the top padding
                if (index == 0) {
                    // The spacer sits in the same item slot as the first entry, so it scrolls away
                    // with it. For example, topPadding 56.dp gives 28 + 16 = 44.dp.
                    Spacer(topPadding / 2 + 16.dp)
                }

                // Multi-item shipment entries and any unmatched subtype draw nothing here. They
                // still take an index, so they can be the first or last entry that gets a spacer.
                when (item) {
                    is TrackingListItem.MultiItemShipmentBubble -> {}
                    is TrackingListItem.MultiItemShipmentHeader -> {}
                    is TrackingListItem.MultiItemShipmentItem -> {}

                    is TrackingListItem.InAppMessagingBanner -> InAppMessagingBanner(
                        item,
                        coroutineScope,
                        onInAppMessageDismissClicked,
                        trackingList,
                        index
                    )

                    is TrackingListItem.Banner -> OldBanner(
                        item,
                        onBannerClicked,
                        onBannerCloseClicked,
                        trackingList,
                        index,
                    )

                    is TrackingListItem.ActionPrompt -> ActionPrompt(
                        item,
                        onPromptPrimaryButton,
                        coroutineScope,
                        onPromptSecondaryButton,
                        trackingList,
                        index
                    )

                    is TrackingListItem.TrackingInfo ->
                        TrackingItem(
                            item = item,
                            itemsUnderRemoval = itemsUnderRemoval,
                            onTrackingSelected = onTrackingSelected,
                            onRectChanged = onLongPress
                        )

                    else -> {}
                }

                // The bottom spacer needs at least one tracking item. With 2 messages and no
                // items, nothing is added after index 1.
                if (trackingListItems.isNotEmpty() && index == trackingList.lastIndex) {
                    Spacer(16.dp)
                }
            }
        }

        // The check uses only trackingListItems, so messages and prompts can still show above this
        // view. While loading is true the view stays hidden, and only the indicator shows.
        if (trackingListItems.isEmpty() && !loading) {
            EmptyListView(
                trackingItemsType = trackingItemsType,
                login = login,
                isLoggedIn = isUserLoggedIn
            )
        }
    }
}
