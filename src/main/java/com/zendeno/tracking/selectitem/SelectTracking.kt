/*
 * Renders a selectable list of tracked shipments in Compose, in two variants: one reports the
 * chosen item's id, title and analytics data to the caller, the other copies the chosen id to the
 * clipboard and marks that row as copied. Both start with the same top section from
 * SelectTrackingTop. That section has a title, an archive or cancel toggle shown only when
 * archived items exist, and an optional subtitle. Each variant walks state.items with its index
 * and draws tracking-info rows, multi-item shipment headers and multi-item shipment items,
 * emitting nothing for prompts, banners, bubbles and any other type. Dividers are picked from
 * neighbouring entries, so rows inside a shipment group get an indented divider and the group's
 * last row gets a full-width one.
 */
package com.zendeno.tracking.selectitem

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.compose.TrackingListMultiItemShipmentHeader
import com.zendeno.tracking.compose.TrackingListMultiItemShipmentItem
import com.zendeno.tracking.compose.TrackingListTrackingInfoItem
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

/**
 * Stateless variant: tapping either a tracking-info row or a multi-item shipment row hands that
 * row's itemId, title and analyticsData straight to onTrackingSelected.
 */
@Composable
fun SelectTracking(
    modifier: Modifier = Modifier,
    state: SelectTrackingViewState,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int? = null,
    onArchiveClicked: () -> Unit,
    onTrackingSelected: (itemId: ItemId, title: String, analyticsData: TrackingListShipmentAnalyticsData) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(20.dp)
        // The top section reads both archive flags from state, so the toggle label follows
        // state.isShowingArchive without local state.
        SelectTrackingTop(titleRes, subtitleRes, state.hasArchivedItems, state.isShowingArchive, onArchiveClicked)
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // The index is needed because divider and grouping decisions depend on the entries
            // just before and after the current one.
            itemsIndexed(state.items) { index, item ->
                when (item) {
                    is TrackingListItem.ActionPrompt,
                    is TrackingListItem.InAppMessagingBanner,
                    is TrackingListItem.Banner,
                    is TrackingListItem.MultiItemShipmentBubble -> Unit
                    is TrackingListItem.TrackingInfo -> {
                        TrackingListTrackingInfoItem(
                            item = item,
                            onClick = {
                                onTrackingSelected(item.itemId, item.title, item.analyticsData)
                            },
                        )
                        // Every tracking-info row gets a divider except the list's final entry,
                        // unless the list has a single entry; with 3 entries index 2 gets none,
                        // with 1 entry index 0 still gets one.
                        if (index != state.items.lastIndex || state.items.size == 1) {
                            Divider(horizontalPadding = 16.dp)
                        }
                    }
                    is TrackingListItem.MultiItemShipmentHeader -> {
                        TrackingListMultiItemShipmentHeader(item = item)
                    }
                    is TrackingListItem.MultiItemShipmentItem -> {
                        // getOrNull yields null past the end, and null is not a
                        // MultiItemShipmentItem, so the list's final entry always ends its group;
                        // for [Header, Item, Item, TrackingInfo], index 1 is not last and index 2
                        // is.
                        val isLastInShipmentGroup = state.items.getOrNull(index + 1) !is TrackingListItem.MultiItemShipmentItem
                        // Only a row directly after a header is first; at index 0 getOrNull(-1) is
                        // null, so the flag is false.
                        val isFirstInShipmentGroup = state.items.getOrNull(index - 1) is TrackingListItem.MultiItemShipmentHeader
                        TrackingListMultiItemShipmentItem(
                            item = item,
                            onClick = { onTrackingSelected(item.itemId, item.title, item.analyticsData) },
                            isFirstInShipmentGroup = isFirstInShipmentGroup,
                            isLastInShipmentGroup = isLastInShipmentGroup,
                        )
                        // The group's last row gets a 16dp-inset divider; rows between items of
                        // one group get a deeper 32dp inset.
                        if (isLastInShipmentGroup) {
                            Divider(horizontalPadding = 16.dp)
                        } else {
                            Divider(horizontalPadding = 32.dp)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Copy variant: a tap only records the row's id in copiedId, and the effect below does the
 * clipboard work. Each row's trailing CopyIdText compares its own id with copiedId, so at most one
 * row shows the copied state.
 */
@Composable
fun SelectTrackingWithCopyId(
    modifier: Modifier = Modifier,
    state: SelectTrackingViewState,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int? = null,
    onArchiveClicked: () -> Unit,
    onIdCopiedToClipboard: () -> Unit,
) {
    // The clipboard manager is read during composition so the effect coroutine, which cannot read
    // composition locals, can use it.
    val clipboardManager = LocalClipboardManager.current
    Column(modifier = modifier.fillMaxWidth()) {
        Spacer(20.dp)
        SelectTrackingTop(titleRes, subtitleRes, state.hasArchivedItems, state.isShowingArchive, onArchiveClicked)
        // Null means nothing has been copied yet; the value survives recomposition but not leaving
        // composition.
        var copiedId: String? by remember { mutableStateOf(null) }
        // Copies the selected id to the clipboard whenever the selection changes
        LaunchedEffect(copiedId) {
            // The effect is keyed on the id string, so tapping the same row again sets an equal
            // value and does not restart it; the callback fires and the clipboard is written only
            // when a different id is chosen, callback first.
            copiedId?.let {
                onIdCopiedToClipboard()
                clipboardManager.setText(AnnotatedString(it))
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            itemsIndexed(state.items) { index, item ->
                when (item) {
                    is TrackingListItem.ActionPrompt,
                    is TrackingListItem.InAppMessagingBanner,
                    is TrackingListItem.Banner -> Unit
                    is TrackingListItem.MultiItemShipmentBubble -> Unit
                    is TrackingListItem.TrackingInfo -> {
                        TrackingListTrackingInfoItem(
                            item = item,
                            onClick = { copiedId = item.itemId.id },
                            trailingContent = {
                                val isCopied = copiedId == item.itemId.id
                                CopyIdText(copied = isCopied)
                            },
                        )
                        // Same divider rule as in SelectTracking: skip only after the final entry
                        // of a multi-entry list.
                        if (index != state.items.lastIndex || state.items.size == 1) {
                            Divider(horizontalPadding = 16.dp)
                        }
                    }
                    is TrackingListItem.MultiItemShipmentHeader -> {
                        TrackingListMultiItemShipmentHeader(item = item)
                    }
                    is TrackingListItem.MultiItemShipmentItem -> {
                        // Same neighbour checks as in SelectTracking decide the group edges and
                        // the divider inset below.
                        val isLastInShipmentGroup = state.items.getOrNull(index + 1) !is TrackingListItem.MultiItemShipmentItem
                        val isFirstInShipmentGroup = state.items.getOrNull(index - 1) is TrackingListItem.MultiItemShipmentHeader
                        TrackingListMultiItemShipmentItem(
                            item = item,
                            onClick = { copiedId = item.itemId.id },
                            isFirstInShipmentGroup = isFirstInShipmentGroup,
                            isLastInShipmentGroup = isLastInShipmentGroup,
                            trailingContent = {
                                val isCopied = copiedId == item.itemId.id
                                CopyIdText(copied = isCopied)
                            },
                        )
                        if (isLastInShipmentGroup) {
                            Divider(horizontalPadding = 16.dp)
                        } else {
                            Divider(horizontalPadding = 32.dp)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }
}

/**
 * Emits a Row and an optional subtitle directly into the caller's Column, since it has no
 * container of its own. The title takes the remaining width through weight(1f), leaving the toggle
 * at its natural size at the end.
 */
@Composable
private fun SelectTrackingTop(
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int? = null,
    hasArchivedItems: Boolean,
    isShowingArchive: Boolean,
    onArchiveClicked: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            text = stringResource(titleRes),
            style = TextStyles.subheading1,
            color = LocalColors.current.contentPrimary
        )
        if (hasArchivedItems) {
            // The padding before clickable is an outer margin outside the touch area; the padding
            // after it enlarges the tappable area around the text.
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clickable { onArchiveClicked() }
                    .padding(8.dp),
                text = stringResource(id = if (isShowingArchive) R.string.cancel else R.string.general_archive_action),
                style = TextStyles.textBlockButton,
                color = LocalColors.current.contentAccent
            )
        } else {
            // Without archived items an 8dp spacer stands in for the toggle so the title's end
            // spacing stays similar.
            Spacer(8.dp)
        }
    }

    // The subtitle sits outside the Row, so it appears beneath the title line across the full
    // width.
    if (subtitleRes != null) {
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp),
            text = stringResource(subtitleRes),
            style = TextStyles.body,
            color = LocalColors.current.contentSecondary
        )
    }
}

/**
 * The copied flag switches both the label and the colour, from the accent colour to the positive
 * colour, for the row whose id was last copied.
 */
@Composable
private fun CopyIdText(copied: Boolean) {
    Text(
        text = stringResource(id = if (copied) R.string.support_web_has_copied_id_button else R.string.support_web_copy_id_button),
        style = TextStyles.bodyEmphasis,
        textAlign = TextAlign.End,
        color = if (copied) LocalColors.current.contentPositive else LocalColors.current.contentAccent,
    )
}
