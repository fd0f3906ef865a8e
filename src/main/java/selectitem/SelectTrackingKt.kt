/*
 * Renders a selectable list of shipments under a shared title header, in two variants. One variant
 * hands the tapped item's id, title and analytics data to the caller. The other copies the tapped
 * item's id to the clipboard and marks that row as copied. Both run state.items through the same
 * when-dispatch, which draws only multi-item shipment headers, their items and standalone tracking
 * infos; every other list entry renders nothing. Group edges and dividers are worked out from each
 * item's neighbours in state.items, so a group is recognised as starting only where a header sits
 * directly before its items.
 */
package selectitem

import analytics.AnalyticsData
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.data.ItemId
import app.ui.compose.Divider
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import designsystem.spacer
import designsystem.withCappedFontScale
import l3.u
import app.shipments.list.ShipmentListItem
import app.resources2.StringIds
import trackinglist.ShipmentHeader
import trackinglist.TrackingListMultiItemShipmentItem
import trackinglist.TrackingListTrackingInfoItem

/**
 * Reports a selection by calling onTrackingSelected with the item's id wrapped in ItemId, its
 * title and its analytics data. Archive taps go to onArchiveClicked, and the archive label shown
 * depends on state.isShowingArchive.
 */
@Composable
fun SelectTracking(
    modifier: Modifier = Modifier,
    state: SelectTrackingViewState,
    titleResId: Int,
    secondaryResId: Int? = null,
    onArchiveClicked: () -> Unit,
    onTrackingSelected: (ItemId, String, AnalyticsData) -> Unit,
) {
    Column(
        modifier
            .fillMaxWidth(),
    ) {

        spacer(20.dp)

        // top emits its header row and optional subtitle straight into this Column, so they sit
        // between the 20dp spacer and the list.
        top(
            titleResId = titleResId,
            secondaryResId = secondaryResId,
            showArchive = state.hasArchivedItems,
            isShowingArchive = state.isShowingArchive,
            onArchiveClicked = onArchiveClicked,
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // With key = null the lazy list identifies rows by position, so inserting or removing
            // an item shifts the identity of every row after it.
            itemsIndexed(
                state.items,
                key = null,
            ) { index, item ->
                when (item) {
                    is ShipmentListItem.ActionPrompt -> Unit
                    is ShipmentListItem.Banner -> Unit
                    is ShipmentListItem.InAppMessagingBanner -> Unit
                    is ShipmentListItem.MultiItemShipmentBubble -> Unit
                    is ShipmentListItem.MultiItemShipmentHeader -> {
                        ShipmentHeader(item = item)
                    }

                    is ShipmentListItem.MultiItemShipmentItem -> {
                        // getOrNull returns null past the end, so the final entry of the list
                        // counts as having no following group member and is marked last in its
                        // group.
                        val isNextItemSameGroup = state.items
                            .getOrNull(index + 1) is ShipmentListItem.MultiItemShipmentItem
                        // Only a header directly in front makes an item first in its group; an
                        // item at index 0 looks up index -1, gets null and is not first. Example:
                        // for [Header, Item, Item, TrackingInfo], index 1 is first and not last,
                        // and index 2 is last and not first.
                        val isPreviousItemSameGroup = state.items
                            .getOrNull(index - 1) is ShipmentListItem.MultiItemShipmentHeader
                        TrackingListMultiItemShipmentItem(
                            item = item,
                            isFirstInGroup = isPreviousItemSameGroup,
                            isLastInGroup = !isNextItemSameGroup,
                            onClick = {
                                onTrackingSelected(
                                    ItemId(item.itemId),
                                    item.title,
                                    item.analyticsData,
                                )
                            },
                            content = null,
                        )
                        // Items followed by another item of the same group get Divider(32.dp),
                        // while the group's final item gets Divider(16.dp), the same value used
                        // under tracking infos.
                        if (isNextItemSameGroup) {
                            Divider(32.dp)
                        } else {
                            Divider(16.dp)
                        }
                    }

                    is ShipmentListItem.TrackingInfo -> {
                        TrackingListTrackingInfoItem(
                            item = item,
                            onClick = {
                                onTrackingSelected(
                                    ItemId(item.itemId),
                                    item.title,
                                    item.analyticsData,
                                )
                            },
                            content = null,
                        )
                        // The divider is skipped only after the final entry of a list with more
                        // than one item. Example: with 3 items, indexes 0 and 1 get a divider and
                        // index 2 does not; with a single item, index 0 still gets one.
                        if (index != state.items.lastIndex || state.items.size == 1) {
                            Divider(16.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws the title row and optional subtitle shared by both list variants; it has no Column of its
 * own, so the caller's layout stacks the pieces.
 */
@Composable
private fun top(
    titleResId: Int,
    secondaryResId: Int? = null,
    showArchive: Boolean,
    isShowingArchive: Boolean,
    onArchiveClicked: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the title take all the width the archive control leaves over, pushing
        // that control to the row's end.
        Text(
            modifier = Modifier.Companion
                .semantics { u() }
                .weight(1f)
                .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
            text = stringResource(titleResId),
            style = TypographyDefaults.headlineSmall.withCappedFontScale(),
            color = ThemeColors.current.titleText(),
        )
        // The archive control appears only when state reports archived items. Its label reads
        // cancel while isShowingArchive is true and the archive action otherwise, and either way a
        // tap goes to onArchiveClicked.
        if (showArchive) {
            // The padding before clickable lies outside the tap area, while the padding after it
            // lies inside, widening the touch target by 8dp on each side of the label.
            Text(
                modifier = Modifier.Companion
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clickable {
                        onArchiveClicked()
                    }
                    .padding(all = 8.dp),
                text = stringResource(
                    if (isShowingArchive)
                        StringIds.cancel
                    else
                        StringIds.general_archive_action
                ),
                color = ThemeColors.current.accentText(),
                style = TypographyDefaults.bodyLargeEmphasis.withCappedFontScale(),
            )
        } else {
            // Without the archive control, this 8dp spacer adds to the title's own end padding so
            // the row still ends with a gap.
            spacer(8.dp)
        }
    }
    // The subtitle is drawn only when a resource id is given; null, the default, leaves just the
    // title row.
    if (secondaryResId != null) {
        Text(
            modifier = Modifier.Companion
                .padding(horizontal = 16.dp)
                .padding(top = 8.dp, bottom = 16.dp),
            text = stringResource(secondaryResId),
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            color = ThemeColors.current.secondaryText(),
        )
    }
}

/**
 * Shows the same list as SelectTracking, but a tap records the item's id as the selection instead
 * of calling back with it. The effect below then copies that id and calls onIdCopiedToClipboard,
 * and the selected row's label switches to its copied state.
 */
@Composable
fun SelectTrackingWithCopyId(
    modifier: Modifier = Modifier,
    state: SelectTrackingViewState,
    titleResId: Int,
    secondaryResId: Int? = null,
    onArchiveClicked: () -> Unit,
    onIdCopiedToClipboard: () -> Unit,
) {
    // Read here during composition, because a composition local's current value cannot be read
    // inside the effect's coroutine.
    val clipboardManager = androidx.compose.ui.platform.LocalClipboardManager.current

    Column(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        spacer(20.dp)

        top(
            titleResId = titleResId,
            secondaryResId = secondaryResId,
            showArchive = state.hasArchivedItems,
            isShowingArchive = state.isShowingArchive,
            onArchiveClicked = onArchiveClicked,
        )


        // Holds the last tapped item's id. remember keeps it only while this composable stays in
        // composition, and it starts as null so nothing is copied on first display.
        var selectedItemId by remember { mutableStateOf<String?>(null) }

        // Copies the selected id whenever the selection changes.
        LaunchedEffect(selectedItemId) {
            // Because the effect is keyed on the id, it reruns only when the selection changes.
            // Tapping the already selected row copies nothing new, while tapping a different row
            // copies its id and moves the copied label to it.
            selectedItemId?.let {
                // onIdCopiedToClipboard runs before setText, so the callback fires just before the
                // text reaches the clipboard.
                onIdCopiedToClipboard()
                clipboardManager.setText(AnnotatedString(it))
            }
        }

        LazyColumn(
            modifier = Modifier.Companion.fillMaxWidth(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // The item dispatch, grouping and divider rules match SelectTracking's list; only the
            // click handlers and the per-row copy label differ.
            itemsIndexed(
                state.items,
                key = null,
            ) { index, item ->
                when (item) {
                    is ShipmentListItem.ActionPrompt -> Unit
                    is ShipmentListItem.Banner -> Unit
                    is ShipmentListItem.InAppMessagingBanner -> Unit
                    is ShipmentListItem.MultiItemShipmentBubble -> Unit
                    is ShipmentListItem.MultiItemShipmentHeader -> {
                        ShipmentHeader(item = item)
                    }

                    is ShipmentListItem.MultiItemShipmentItem -> {
                        val isNextItemSameGroup = state.items
                            .getOrNull(index + 1) is ShipmentListItem.MultiItemShipmentItem
                        val isPreviousItemSameGroup = state.items
                            .getOrNull(index - 1) is ShipmentListItem.MultiItemShipmentHeader
                        // content adds a copy label to each row, and comparing against the single
                        // selectedItemId puts at most one row in the copied state.
                        TrackingListMultiItemShipmentItem(
                            item = item,
                            isFirstInGroup = isPreviousItemSameGroup,
                            isLastInGroup = !isNextItemSameGroup,
                            onClick = {
                                selectedItemId = item.itemId
                            },
                            content = {
                                val isCopied = selectedItemId == item.itemId
                                copyIdText(isCopied)
                            },
                        )
                        if (isNextItemSameGroup) {
                            Divider(32.dp)
                        } else {
                            Divider(16.dp)
                        }
                    }

                    is ShipmentListItem.TrackingInfo -> {
                        TrackingListTrackingInfoItem(
                            item = item,
                            onClick = {
                                selectedItemId = item.itemId
                            },
                            content = {
                                val isCopied = selectedItemId == item.itemId
                                copyIdText(isCopied)
                            },
                        )
                        if (index != state.items.lastIndex || state.items.size == 1) {
                            Divider(16.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the copy button label, switching both its text and its colour to the confirmed variant
 * when isCopied is true.
 */
@Composable
private fun copyIdText(isCopied: Boolean) {
    Text(
        text = stringResource(
            if (isCopied) {
                StringIds.support_web_has_copied_id_button
            } else {
                StringIds.support_web_copy_id_button
            }
        ),
        color = if (isCopied) {
            ThemeColors.current.confirmedText()
        } else {
            ThemeColors.current.accentText()
        },
        textAlign = TextAlign.Companion.Center,
        style = TypographyDefaults.bodyMedium.withCappedFontScale(),
    )
}
