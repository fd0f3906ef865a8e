/*
 * Backs the archive screen. It merges the archived shipment list, search text, screen mode,
 * checked shipments, loading flag, login status and delivery-image states into one
 * `viewStateFlow`. Long presses look up the latest grouped list and emit a quick-action menu on
 * `showQuickItems`. The checked-id set is the shared input for delete and unarchive: quick-menu
 * actions overwrite it before reusing that path. Each delete or unarchive returns the screen to
 * the initial mode afterwards.
 */
package com.zendeno.tracking.archive

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.extensions.mutableSharedFlowNoReplay
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.pelvetra.PelveTraRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.analytics.logTrackingArchiveChanged
import com.zendeno.tracking.common.analytics.logTrackingRemove
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.repository.TrackingListRepository
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.tracking.list.v2.utils.DeliveryImages
import com.zendeno.tracking.list.v2.utils.mapToFlattenedList
import com.zendeno.tracking.repository.TrackingUserDataRepository
import com.zendeno.ui.compose.QuickAction
import com.zendeno.ui.compose.QuickActionMenuAnchor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The action and collector helpers below receive this view model itself, and the internal members
 * are what they can reach from it.
 */
@HiltViewModel
@SuppressWarnings("TooManyFunctions", "LongMethod")
class TrackingArchiveViewModel @Inject constructor(
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val listRepository: TrackingListRepository,
    internal val trackingUserDataRepository: TrackingUserDataRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val preferencesRepository: PreferencesRepository,
    internal val commonPreferences: CommonPreferences,
    internal val pelveTraRepository: PelveTraRepository,
    internal val featureToggleRepository: FeatureToggleRepository,
    @IoDispatcher internal val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Quick menu requests are one-shot events with no replay. `showQuickItems` exposes them
     * read-only.
     */
    private val quickItemsEvents = mutableSharedFlowNoReplay<Pair<List<QuickAction>, QuickActionMenuAnchor>>()
    val showQuickItems: SharedFlow<Pair<List<QuickAction>, QuickActionMenuAnchor>> = quickItemsEvents
    private val textFieldValueState = MutableStateFlow(TextFieldValue())
    /**
     * Starts in `Initial`. Only the edit and search handlers below move it to `Editing` or
     * `Searching`.
     */
    private val modeState = MutableStateFlow(ArchiveEnumState.Initial)
    /**
     * Holds shipment ids, not item ids, so checking any item of a shipment selects the whole
     * shipment.
     */
    private val selectedIds = MutableStateFlow<Set<ShipmentId>>(emptySet())
    internal val loadingState = MutableStateFlow(false)
    /**
     * `mapLatest` drops a pending logged-in check when newer account preferences arrive, so only
     * the latest account state reaches the combined view state.
     */
    private val accountFlow = encryptedPreferencesRepository.accountPreferencesFlow
        .mapLatest { it.isLoggedIn() }
    /**
     * Maps item ids to image states. It starts empty and is only ever replaced whole, by
     * `updateImageMap`.
     */
    private val deliveryImagesState = MutableStateFlow(DeliveryImages(mapOf()))

    private val archivedItemsFlow: SharedFlow<List<ArchivedShipmentData>>

    val viewStateFlow: StateFlow<ArchiveState>

    /**
     * The redesign flag is read once here, so toggling it later does not start or stop image
     * collection. `archivedItemsFlow` must be assigned before the combine reads it. Until the
     * combine first emits, `viewStateFlow` holds an `ArchiveState` set only from that flag.
     */
    init {
        viewModelScope.launch {
            if (commonPreferences.appRedesignEnabled) collectDeliveryImages()
        }

        // The flow starts at once and replays one value, so the `first()` calls in the handlers
        // below get the latest grouped list. They suspend until the first list arrives.
        archivedItemsFlow = ShipmentGroupingFlow(listRepository.archivedItemsFlow, this)
            .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

        // This combine takes seven flows, beyond the typed overloads, so it gets an untyped array
        // and casts by position; the order here must match the indices in ArchiveStateBuilder.
        viewStateFlow = CombinedArchiveFlow(arrayOf<Flow<*>>(
            textFieldValueState,
            archivedItemsFlow,
            modeState,
            selectedIds,
            loadingState,
            accountFlow,
            deliveryImagesState,
        ), this).stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ArchiveState(shouldUseNewTrackingTabV2 = commonPreferences.appRedesignEnabled),
        )
    }

    /**
     * The analytics object is built from the input list before the action runs. It is sent only
     * after the action's invoke returns, in the same coroutine.
     */
    fun markItemsDelivered(itemIds: List<TrackingItemData>, delivered: Boolean) {
        viewModelScope.launch {
            val analytics = ActionMarkItemsDeliveredAnalytics(
                allMarkedItems = itemIds,
                delivered = delivered,
                shouldUseNewTrackingTabV2 = commonPreferences.appRedesignEnabled,
            )
            MarkItemsDeliveredAction(itemIds, this@TrackingArchiveViewModel, delivered)()
            analytics.send()
        }
    }

    /**
     * The menu's items replace any current selection. For example, two items of one shipment
     * collapse to a single id in the set.
     */
    fun deleteFromQuickMenu(data: QuickActionDataArchive) {
        selectedIds.value = (data.markedItems + data.notMarkedItems).map { it.shipmentId }.toSet()
        deleteShipments(selectedIds.value)
    }

    /**
     * Same selection overwrite as delete, feeding the unarchive path instead.
     */
    fun unarchiveFromQuickMenu(data: QuickActionDataArchive) {
        selectedIds.value = (data.markedItems + data.notMarkedItems).map { it.shipmentId }.toSet()
        unarchiveShipments(selectedIds.value)
    }

    private fun showQuickActionMenu(
        quickActionDataArchive: QuickActionDataArchive,
        quickActionMenuAnchor: QuickActionMenuAnchor,
    ) {
        viewModelScope.launch {
            // `listOfNotNull` drops every action whose `takeIf` fails. Example: a manually
            // archived shipment with one marked and one unmarked item gets all four actions. An
            // auto-archived shipment with only marked items gets unmark and delete. Delete is
            // always present.
            val quickAction = listOfNotNull(
                QuickAction(
                    iconRes = com.zendeno.common.views.R.drawable.ic_check_circle,
                    titleRes = com.zendeno.common.translations.R.string.tracking_details_settings_mark_as_delivered,
                    onClick = MarkDeliveredAction(this@TrackingArchiveViewModel, quickActionDataArchive),
                ).takeIf { quickActionDataArchive.notMarkedItems.isNotEmpty() },
                QuickAction(
                    iconRes = com.zendeno.common.views.R.drawable.ic_check_circle_off,
                    titleRes = com.zendeno.common.translations.R.string.tracking_details_settings_unmark_as_delivered,
                    onClick = UnmarkDeliveredAction(this@TrackingArchiveViewModel, quickActionDataArchive),
                ).takeIf { quickActionDataArchive.markedItems.isNotEmpty() },
                QuickAction(
                    iconRes = com.zendeno.common.views.R.drawable.ic_unarchive,
                    titleRes = com.zendeno.common.translations.R.string.general_unarchive_action,
                    onClick = UnarchiveAction(this@TrackingArchiveViewModel, quickActionDataArchive),
                ).takeIf { !quickActionDataArchive.hasBeenAutoArchived },
                QuickAction(
                    iconRes = com.zendeno.common.views.R.drawable.ic_trashcan,
                    textColor = com.zendeno.common.views.R.color.contentAlert,
                    onClick = RemoveAction(this@TrackingArchiveViewModel, quickActionDataArchive),
                    titleRes = com.zendeno.common.translations.R.string.delete,
                    tintColor = com.zendeno.common.views.R.color.contentAlert,
                ),
            )
            // `tryEmit` does not suspend. Its result is ignored, so a menu that cannot be emitted
            // right away is dropped.
            quickItemsEvents.tryEmit(quickAction to quickActionMenuAnchor)
        }
    }

    /**
     * Works on the latest grouped snapshot. Ids missing from it are skipped, and analytics are
     * logged per matching item before the status change.
     */
    private fun unarchiveShipments(shipmentIds: Set<ShipmentId>) {
        viewModelScope.launch {
            archivedItemsFlow.first()
                .filterByShipmentIds(shipmentIds)
                .onEach { item -> item.toAnalytics().logTrackingArchiveChanged(archived = false) }
                .map { it.shipmentId }
                .also { unarchivedShipIds ->
                    trackingUserDataRepository.setArchiveStatusForShipments(unarchivedShipIds, false)
                }
            onEditCloseClicked()
        }
    }

    /**
     * Mirrors `unarchiveShipments`: removal analytics are logged per matching item, then the
     * matching shipment ids go to the common repository in one call.
     */
    private fun deleteShipments(shipmentIds: Set<ShipmentId>) {
        viewModelScope.launch {
            archivedItemsFlow.first()
                .filterByShipmentIds(shipmentIds)
                .onEach { item ->
                    item.toAnalytics().logTrackingRemove()
                }.map {
                    it.shipmentId
                }.also {
                    trackingCommonRepository.removeShipments(it)
                }
            onEditCloseClicked()
        }
    }

    /**
     * Reads the repository's ungrouped archived items, not the grouped `archivedItemsFlow`.
     */
    private fun collectDeliveryImages() {
        viewModelScope.launch {
            // Each archived item is checked for delivery and deviation images one by one; the
            // results go into the image map through updateImageMap.
            listRepository.archivedItemsFlow
                .map { listOf(it) }
                .mapToFlattenedList()
                .collect(DeliveryImageCollector(this@TrackingArchiveViewModel))
        }
    }

    /**
     * Builds a fresh map instead of mutating the current one, so the state flow sees a new value
     * and emits. An `Error` result is stored as `Unauthorized`, so the map never holds `Error`.
     * Other states are stored unchanged.
     */
    internal fun updateImageMap(itemId: ItemId, state: DeliveryImageState) {
        val newImageMap = deliveryImagesState.value.copy().images.toMutableMap()

        newImageMap[itemId] = if (state == DeliveryImageState.Error) {
            DeliveryImageState.Unauthorized
        } else {
            state
        }

        deliveryImagesState.value = DeliveryImages(newImageMap)
    }

    /**
     * Toggles on a copied set so the state flow gets a new, unequal value. Example: {A, B} toggled
     * with A becomes {B}. Toggled with C it becomes {A, B, C}.
     */
    fun onCheckedChanged(shipmentId: ShipmentId) {
        val newShipmentIdSet = selectedIds.value.toMutableSet().apply {
            if (contains(shipmentId)) remove(shipmentId) else add(shipmentId)
        }
        selectedIds.value = newShipmentIdSet
    }

    /**
     * Deletes whatever is currently checked. An empty set matches nothing, so nothing is removed,
     * but edit mode still closes.
     */
    fun onDeleteClicked() {
        deleteShipments(selectedIds.value)
    }

    /**
     * Entering edit mode clears the previous selection. Closing edit mode leaves the selection in
     * place until the next entry.
     */
    fun onEditClicked() {
        modeState.value = ArchiveEnumState.Editing
        selectedIds.value = emptySet()
    }

    fun onEditCloseClicked() {
        modeState.value = ArchiveEnumState.Initial
    }

    /**
     * Finds the first group holding any of the ids and does nothing if none does. A single id
     * narrows the menu to that one item; several ids act on the whole group. `itemCount` is always
     * the group size. Example: group [a, b, c] with list [b] gives `filteredItems` [b] and
     * `itemCount` 3.
     */
    fun onLongClickedMultipleItems(list: List<ItemId>, quickActionMenuAnchor: QuickActionMenuAnchor) {
        viewModelScope.launch {
            val item = archivedItemsFlow.first()
                .filterIsInstance<ArchivedShipmentData.MultipleItem>()
                .firstOrNull { multipleItem -> multipleItem.items.any { it.itemId in list } } ?: return@launch

            // `shipmentId` and `hasBeenAutoArchived` below come from the first filtered item. This
            // assumes `filteredItems` is non-empty, which holds whenever the group matched.
            val filteredItems = if (list.size == 1) {
                item.items.filter { it.itemId in list }
            } else {
                item.items
            }

            val data = QuickActionDataArchive(
                shipmentId = filteredItems.first().shipmentId,
                isArchived = true,
                hasBeenAutoArchived = filteredItems.first().hasBeenAutoArchived,
                itemCount = item.items.size,
                markedItems = filteredItems.filter { it.manuallyMarkedAsDelivered },
                notMarkedItems = filteredItems.filter { !it.manuallyMarkedAsDelivered },
            )
            showQuickActionMenu(data, quickActionMenuAnchor)
        }
    }

    /**
     * Only plain single items are searched. If none has the id, no menu is shown.
     */
    fun onLongClickedSingleItem(itemId: ItemId, quickActionMenuAnchor: QuickActionMenuAnchor) {
        viewModelScope.launch {
            archivedItemsFlow.first()
                .filterIsInstance<ArchivedShipmentData.Item>()
                .firstOrNull {
                    // The single item goes into exactly one of the marked and not-marked lists,
                    // depending on its manual delivered flag.
                    it.item.itemId == itemId
                }?.let { item ->
                    val data = QuickActionDataArchive(
                        shipmentId = item.item.shipmentId,
                        isArchived = true,
                        hasBeenAutoArchived = item.item.hasBeenAutoArchived,
                        itemCount = 1,
                        markedItems = if (item.item.manuallyMarkedAsDelivered) listOf(item.item) else listOf(),
                        notMarkedItems = if (item.item.manuallyMarkedAsDelivered.not()) listOf(item.item) else listOf(),
                    )
                    showQuickActionMenu(data, quickActionMenuAnchor)
                }
        }
    }

    /**
     * Leaving search keeps the typed text in `textFieldValueState`.
     */
    fun onSearchBackClicked() {
        modeState.value = ArchiveEnumState.Initial
    }

    fun onSearchClicked() {
        modeState.value = ArchiveEnumState.Searching
    }

    fun onTextFieldValueChanged(textFieldValue: TextFieldValue) {
        textFieldValueState.value = textFieldValue
    }

    /**
     * Unarchives the current selection through the same path the quick menu uses.
     */
    fun onUnarchivedClicked() {
        unarchiveShipments(selectedIds.value)
    }

    /**
     * Sets the same `Initial` mode as closing edit or search, without touching the selection or
     * the search text.
     */
    fun setInitialMode() {
        modeState.value = ArchiveEnumState.Initial
    }
}
