/*
 * Turns the repository's shipment list into one screen state for a searchable, selectable archive
 * list. Shipments are grouped by shipment id and sorted. The groups are then combined with the
 * search text, mode, selection, a size-limit flag and token presence into an ArchiveState.
 * Quick-action menus are built from the latest grouped list and emitted on eventFlow as a pair of
 * items and anchor. A chosen action either flips per-item delivered flags or replaces the
 * selection and syncs it, and both sync paths end in stopEditing.
 */
package app.shipments.list2

import analytics.SearchAnalytics
import app.analytics2.TrackingAction
import app.analytics2.TrackingAnalytics
import android.graphics.Rect
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import archivelog.trackDelete
import archivelog.trackUnarchive
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import delivery.ShipmentItem
import app.delivery.TrackingListViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import account.EncryptedPreferencesRepository
import prefs.hasAccessToken
import quickactions.QuickActionAnchor
import quickactions.QuickActionMenuItem
import quickactions.toQuickActionAnchor
import app.tracking.state.TrackingCommonRepository
import app.resources2.StringIds
import app.tracking.sync.TrackingSyncManager
import app.util.EventFlows

class ShipmentSelectionViewModel(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val listRepository: TrackingListViewModel,
    private val trackingUserDataRepository: TrackingSyncManager,
    private val trackingCommonRepository: TrackingCommonRepository
) : ViewModel() {

    /**
     * Menus are pushed with tryEmit and its result is not checked, so whether a menu reaches a
     * collector depends on the buffer that createEventFlow sets up.
     */
    private val eventChannel: MutableSharedFlow<Pair<List<QuickActionMenuItem>, QuickActionAnchor>> =
        EventFlows.createEventFlow()
    val eventFlow: SharedFlow<Pair<List<QuickActionMenuItem>, QuickActionAnchor>> = eventChannel

    private val searchQuery = MutableStateFlow(TextFieldValue())
    private val mode = MutableStateFlow(ArchiveMode.Initial)
    /**
     * Holds shipment ids, not item ids, so selecting a row selects every item of that shipment.
     */
    private val selectedIds = MutableStateFlow(emptySet<ShipmentId>())
    /**
     * Only written inside the groupedShipments mapping, so it changes only when the repository
     * emits a new list.
     */
    private val limitReached = MutableStateFlow<Boolean>(false)

    private val preferences: Flow<Boolean> = encryptedPreferencesRepository.preferencesFlow()
        .map { it.hasAccessToken() }

    /**
     * Replays the last grouped list (replay 1, started eagerly), so first() in the menu and sync
     * methods gets the cached list instead of rerunning the pipeline, or suspends until the first
     * list arrives. Example: A1 and A2 for shipment S1 plus B1 for S2 give GroupItem[A1, A2] and
     * SingleItem(B1).
     */
    private val groupedShipments: SharedFlow<List<ListEntry>> = listRepository.shipmentsFlow()
        .map { shipments ->
            // Flags that the list has reached its size limit
            limitReached.value = shipments.size >= 190
            // groupBy keeps first-appearance order inside each group, and the groups are then
            // ordered by the comparators at the end of this class.
            shipments.groupBy { it.shipmentId }
                .values
                .sortedWith(TieBreakComparator(ShipmentGroupComparator()))
                .map { group ->
                    if (group.size == 1) ListEntry.SingleItem(group.first()) else ListEntry.GroupItem(group)
                }
        }
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    /**
     * The six-flow combine passes values as an array in argument order, hence the index-based
     * casts. It emits only after every source has emitted once, and it recomputes when any of them
     * changes.
     */
    private val uiState: StateFlow<ArchiveState> = combine(
        searchQuery,
        groupedShipments,
        mode,
        selectedIds,
        limitReached,
        preferences
    ) { values ->
        val hasAccessToken = values[5] as Boolean
        val isLimitReached = values[4] as Boolean
        @Suppress("UNCHECKED_CAST")
        val selected = values[3] as Set<ShipmentId>
        val currentMode = values[2] as ArchiveMode
        @Suppress("UNCHECKED_CAST")
        val entries = values[1] as List<ListEntry>
        val textFieldValue = values[0] as TextFieldValue

        // A group stays visible when any one of its items matches the search, and then every item
        // of that group is kept.
        val sections = entries
            .filter { entry ->
                when (entry) {
                    is ListEntry.SingleItem ->
                        matchesSearch(entry.item, textFieldValue.text, searchFilter(currentMode))

                    is ListEntry.GroupItem -> entry.items.any {
                        matchesSearch(it, textFieldValue.text, searchFilter(currentMode))
                    }
                }
            }
            .groupBy { sectionKey(it) }
            .flatMap { (key, sectionEntries) ->
                val rows = sectionEntries.mapIndexed { index, entry ->
                    // Only the last row of a multi-row section has no divider
                    val showDivider = !(index == sectionEntries.lastIndex && sectionEntries.size != 1)
                    when (entry) {
                        is ListEntry.SingleItem -> ListRow.SingleItem(
                            entry.item,
                            showDivider,
                            selected.contains(entry.item.shipmentId)
                        )

                        is ListEntry.GroupItem -> ListRow.GroupItem(
                            entry.items,
                            showDivider,
                            selected.contains(entry.items.first().shipmentId)
                        )
                    }
                }
                listOf(ListSection(key, rows))
            }

        // Reports the total count of grouped entries, not the filtered count. It fires on every
        // recomputation while text is present, including changes to selection or mode alone.
        if (textFieldValue.text.isNotEmpty()) {
            SearchAnalytics.trackSearch(textFieldValue.text, entries.size)
        }

        // Until the first combined value exists, subscribers see the default ArchiveState().
        ArchiveState(textFieldValue, currentMode, selected, sections, isLimitReached, hasAccessToken)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ArchiveState())

    fun getUiState(): StateFlow<ArchiveState> = uiState

    /**
     * Runs the unarchive path on whatever is currently selected and then leaves editing mode.
     */
    fun reloadSelection() {
        updateTrackingForSelection(selectedIds.value)
    }

    fun onTextChanged(textFieldValue: TextFieldValue) {
        searchQuery.value = textFieldValue
    }

    /**
     * Only resets the mode; the query text in searchQuery is kept.
     */
    fun clearSearch() {
        mode.value = ArchiveMode.Initial
    }

    fun startSearch() {
        mode.value = ArchiveMode.Searching
    }

    fun toggleSelection(shipmentId: ShipmentId) {
        selectedIds.value = if (selectedIds.value.contains(shipmentId)) {
            selectedIds.value - shipmentId
        } else {
            selectedIds.value + shipmentId
        }
    }

    /**
     * Runs the delete path for the current selection: trackDelete per item,
     * trackingCommonRepository.syncShipments, then stopEditing.
     */
    fun refreshTracking() {
        syncTrackingCommon(selectedIds.value)
    }

    fun clearMode() {
        mode.value = ArchiveMode.Initial
    }

    /**
     * Each entry into editing starts from an empty selection.
     */
    fun startEditing() {
        mode.value = ArchiveMode.Editing
        selectedIds.value = emptySet()
    }

    /**
     * The selection is not cleared here, so it survives until the next startEditing or until a
     * menu action overwrites it.
     */
    fun stopEditing() {
        mode.value = ArchiveMode.Initial
    }

    /**
     * Only GroupItem entries are searched. If no group contains any of the given item ids, no menu
     * is shown.
     */
    fun showActionMenuForList(list: List<ItemId>, quickActionMenuAnchor: Rect) {
        viewModelScope.launch {
            val group = groupedShipments.first().firstOrNull { entry ->
                entry is ListEntry.GroupItem && entry.items.map { it.itemId }.any { it in list }
            } as ListEntry.GroupItem? ?: return@launch

            // A single id narrows the menu to that item, otherwise the whole group is used
            val shipmentItems = if (list.size == 1) {
                group.items.filter { it.itemId in list }
            } else {
                group.items
            }
            showQuickActionMenu(
                QuickActionDataArchive(
                    shipmentItems.first().shipmentId,
                    true,
                    shipmentItems.first().isReadOnly,
                    group.items.size,
                    shipmentItems.filter { it.isMarkedAsDelivered },
                    shipmentItems.filter { !it.isMarkedAsDelivered }
                ),
                quickActionMenuAnchor
            )
        }
    }

    /**
     * Only SingleItem entries are searched, so an item that belongs to a group yields no menu
     * here.
     */
    fun showActionMenuForItem(itemId: ItemId, quickActionMenuAnchor: Rect) {
        viewModelScope.launch {
            val entry = groupedShipments.first().firstOrNull {
                it is ListEntry.SingleItem && it.item.itemId == itemId
            } as ListEntry.SingleItem?
            if (entry != null) {
                showQuickActionMenu(
                    QuickActionDataArchive(
                        entry.item.shipmentId,
                        true,
                        entry.item.isReadOnly,
                        1,
                        if (entry.item.isMarkedAsDelivered) listOf(entry.item) else emptyList(),
                        if (!entry.item.isMarkedAsDelivered) listOf(entry.item) else emptyList()
                    ),
                    quickActionMenuAnchor
                )
            }
        }
    }

    /**
     * Menu items appear in a fixed order. Mark appears when any item is undelivered, unmark when
     * any is delivered, and unarchive unless read-only. Delete is always present. Example: one
     * delivered, read-only item gives unmark and delete.
     */
    private fun showQuickActionMenu(data: QuickActionDataArchive, anchorBounds: Rect) {
        viewModelScope.launch {
            val actions = listOfNotNull(
                QuickActionMenuItem(
                    DrawableIds.ic_check_circle,
                    StringIds.tracking_details_settings_mark_as_delivered
                ) { markAsDelivered(data) }.takeIf { data.notDelivered.isNotEmpty() },
                QuickActionMenuItem(
                    DrawableIds.ic_check_circle_off,
                    StringIds.tracking_details_settings_unmark_as_delivered
                ) { unmarkAsDelivered(data) }.takeIf { data.delivered.isNotEmpty() },
                QuickActionMenuItem(
                    DrawableIds.ic_unarchive,
                    StringIds.general_unarchive_action
                ) { unarchiveItems(data) }.takeIf { !data.isReadOnly },
                QuickActionMenuItem(
                    DrawableIds.ic_trashcan,
                    StringIds.delete,
                    ColorResIds.contentAlert,
                    ColorResIds.contentAlert
                ) { removeItems(data) }
            )

            eventChannel.tryEmit(Pair(actions, anchorBounds.toQuickActionAnchor()))
        }
    }

    private fun markAsDelivered(data: QuickActionDataArchive) {
        TrackingAnalytics.trackMarkAsDelivered(TrackingAction.MarkAsDelivered)
        // Only the items not yet delivered are updated.
        updateDeliveredState(data.notDelivered, true)
    }

    private fun unmarkAsDelivered(data: QuickActionDataArchive) {
        TrackingAnalytics.trackMarkAsDelivered(TrackingAction.UnMarkAsDelivered)
        updateDeliveredState(data.delivered, false)
    }

    private fun unarchiveItems(data: QuickActionDataArchive) {
        TrackingAnalytics.trackMarkAsDelivered(TrackingAction.UnArchive)
        updateSelectionFromState(data)
    }

    private fun removeItems(data: QuickActionDataArchive) {
        TrackingAnalytics.trackMarkAsDelivered(TrackingAction.Remove)
        updateSelectionAndSync(data)
    }

    /**
     * The menu's items replace any earlier selection before the unarchive sync runs on them.
     */
    private fun updateSelectionFromState(data: QuickActionDataArchive) {
        selectedIds.value = (data.delivered + data.notDelivered).map { it.shipmentId }.toSet()
        updateTrackingForSelection(selectedIds.value)
    }

    /**
     * Same replacement as above, followed by the delete path instead of unarchive.
     */
    private fun updateSelectionAndSync(data: QuickActionDataArchive) {
        selectedIds.value = (data.delivered + data.notDelivered).map { it.shipmentId }.toSet()
        syncTrackingCommon(selectedIds.value)
    }

    private fun updateDeliveredState(items: List<ShipmentItem>, delivered: Boolean) {
        viewModelScope.launch {
            // Items are updated one after another in a single coroutine.
            items.forEach { item ->
                trackingUserDataRepository.setManuallyDelivered(item.itemId, delivered)
            }
        }
    }

    /**
     * Resolves the ids against the latest grouped list, records an unarchive event per item, and
     * syncs the ids through trackingUserDataRepository with false. It ends by leaving editing
     * mode.
     */
    private fun updateTrackingForSelection(shipmentIds: Set<ShipmentId>) {
        viewModelScope.launch {
            val shipmentItems = selectedItems(groupedShipments.first(), shipmentIds)
            shipmentItems.forEach { trackUnarchive(toAnalyticsShipment(it), false) }
            trackingUserDataRepository.syncShipments(shipmentItems.map { it.shipmentId }, false)
            stopEditing()
        }
    }

    /**
     * Mirrors updateTrackingForSelection, but records trackDelete and syncs through
     * trackingCommonRepository.
     */
    private fun syncTrackingCommon(shipmentIds: Set<ShipmentId>) {
        viewModelScope.launch {
            val shipmentItems = selectedItems(groupedShipments.first(), shipmentIds)
            shipmentItems.forEach { trackDelete(toAnalyticsShipment(it)) }
            trackingCommonRepository.syncShipments(shipmentItems.map { it.shipmentId })
            stopEditing()
        }
    }

    /**
     * Swapping the arguments to compareValues gives descending order of sortKey.
     */
    private class ShipmentGroupComparator : Comparator<List<ShipmentItem>> {
        override fun compare(first: List<ShipmentItem>, second: List<ShipmentItem>): Int {
            // Sort by group sort key (descending)
            return compareValues(sortKey(second), sortKey(first))
        }
    }

    /**
     * Decorates another comparator so groups that compare equal still get a fixed order. first()
     * never throws here because groupBy produces no empty groups.
     */
    private class TieBreakComparator(
        private val primaryComparator: Comparator<List<ShipmentItem>>
    ) : Comparator<List<ShipmentItem>> {
        override fun compare(first: List<ShipmentItem>, second: List<ShipmentItem>): Int {
            val primaryResult = primaryComparator.compare(first, second)
            if (primaryResult != 0) return primaryResult

            // Tie-break by first item's shipment id (ascending)
            return compareValues(first.first().shipmentId, second.first().shipmentId)
        }
    }
}
