/*
 * Drives the tracking list screen by merging the repository flows for list state, shipments, live
 * tracking, banners, prompts, theme, config, login, delivery images, removals and pickup codes
 * into one TrackingListViewState2, which the UI observes through viewStateFlow. The screen must
 * call init() to start that merge and the image loader. Until the first combined emission, the
 * view state keeps its defaults and shipments stays empty, so lookups by item id find nothing.
 * Images and removals are held in StateFlows that feed the merge, so each change to them rebuilds
 * the three tab lists. Click handlers check the repository's edit mode to decide between toggling
 * a selection and calling the navigation callback passed in.
 */
package com.zendeno.tracking.list.v2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsDirection
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.pelvetra.PelveTraRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.common.analytics.logTrackingArchiveChanged
import com.zendeno.tracking.common.analytics.logTrackingRemove
import com.zendeno.tracking.common.data.QuickActionData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.list.data.TrackingListBanner
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.recyclerview.toItemQuickActionData
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.data.TrackingListViewState2
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.tracking.list.v2.utils.DeliveryImages
import com.zendeno.tracking.list.v2.utils.mapToFlattenedList
import com.zendeno.tracking.list.v2.utils.toTrackingListItems
import com.zendeno.tracking.list.v2.utils.deliveryImageRetrievable
import com.zendeno.tracking.list.v2.utils.deviationImageRetrievable
import com.zendeno.tracking.list.v2.utils.fetchDeliveryImages
import com.zendeno.tracking.list.v2.utils.getMessageListItems
import com.zendeno.tracking.list.v2.utils.getPromptsAsListItems
import com.zendeno.tracking.list.v2.utils.handleImageAuthState
import com.zendeno.tracking.list.v2.utils.splitIncomingOutgoing
import com.zendeno.tracking.list.v2.utils.splitSendingReturns
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.list.viewmodel.TrackingListMainRepository
import com.zendeno.tracking.pickupcode.repository.PickupCodeData
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tracking.repository.TrackingUserDataRepository
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Hilt creates this with the application context, so keeping context in a field does not hold on
 * to any screen; the callbacks passed into the click handlers are only used inside the call or
 * coroutine they start.
 */
@HiltViewModel
class TrackingListViewModel2 @Inject internal constructor(
    internal val mainRepository: TrackingListMainRepository,
    internal val featureToggleRepository: FeatureToggleRepository,
    internal val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    @ApplicationContext internal val context: Context,
    internal val commonPreferences: CommonPreferences,
    internal val preferencesRepository: PreferencesRepository,
    internal val pelveTraRepository: PelveTraRepository,
    private val trackingUserDataRepository: TrackingUserDataRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val pickupCodeRepository: PickupCodeRepository,
    @IoDispatcher internal val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Read when init() subscribes to the live tracking and prompt flows, so changing it later does
     * not re-subscribe them; getTrackingQuickActionData reads it again on every call.
     */
    var direction: TrackingDirection = TrackingDirection.Incoming

    /**
     * Written by the combined collector in init() and by refreshList(); callers only see the
     * read-only viewStateFlow.
     */
    private var mutableViewState = MutableStateFlow(TrackingListViewState2())
    val viewStateFlow: StateFlow<TrackingListViewState2> = mutableViewState

    /**
     * Replaced on every combined emission in init(), and searched by item id in
     * getTrackingQuickActionData, onItemClick and onStepUpSuccessful.
     */
    var shipments: List<List<TrackingItemData>> = emptyList()

    /**
     * The shipments of both directions: the view state splits them into its incoming, sending and
     * return tabs.
     */
    private var trackingListItemsFlow: Flow<List<List<TrackingItemData>>> =
        mainRepository.allTrackingListItems().map { it.values.flatten() }

    /**
     * Maps each item id to the state of its images; updateImageMap is the only writer, and every
     * new value triggers a rebuild through the combine in init().
     */
    private var deliveryImagesState = MutableStateFlow(DeliveryImages(images = emptyMap()))

    /**
     * Shipment ids currently shown as being removed, passed to the view state as
     * itemsUnderRemoval.
     */
    private var removingShipmentIdsState = MutableStateFlow<List<ShipmentId>>(emptyList())

    /**
     * A default MutableSharedFlow has no replay, so a value emitted while nothing collects is
     * dropped.
     */
    private var mutableOpenModtogerflexFullScreenPrompt = MutableSharedFlow<Unit>()
    val openModtogerflexFullScreenPrompt: SharedFlow<Unit> = mutableOpenModtogerflexFullScreenPrompt

    /**
     * Emitted once per ViewModel, once the screen collects it, so the event is not lost.
     */
    init {
        viewModelScope.launch {
            if (trackingCommonRepository.shouldShowPromptDorvelix()) {
                // Suspends until at least one collector is attached, then emits a single time.
                mutableOpenModtogerflexFullScreenPrompt.subscriptionCount.first { it > 0 }
                mutableOpenModtogerflexFullScreenPrompt.emit(Unit)
            }
        }
    }

    /**
     * Collects the flattened incoming shipments and, for each one not already in the image map,
     * reads the current image toggle and live tracking map once with first(), resolves the status,
     * and passes the same fetch action to two checks: one for delivery images with
     * ImageMapUpdateForwarder and one for deviation images with DeviationImageMapForwarder.
     */
    private fun loadDeliveryImages() {
        viewModelScope.launch {
            mainRepository.trackingListItems(TrackingDirection.Incoming)
                .mapToFlattenedList()
                .collect { shipment ->
                    // An item whose images are already known is not fetched again.
                    if (deliveryImagesState.value.images[shipment.itemId] != null) return@collect
                    val isDeliveryImageEnabled = mainRepository.isDeliveryImageEnabled().first()
                    val liveTrackings = mainRepository.liveTrackingDataMapFlow(TrackingDirection.Incoming).first()
                    val status = shipment.resolvedTrackingStatus(shipment.getLiveTrackingDataPair(liveTrackings))
                    // Assigned to a () -> Unit, so both handleImageAuthState calls can invoke it
                    // as a plain function.
                    val fetchImages: () -> Unit = DeliveryImageFetchAction(shipment, this@TrackingListViewModel2)
                    shipment.handleImageAuthState(shipment.deliveryImageRetrievable(status, isDeliveryImageEnabled), fetchImages, ImageMapUpdateForwarder(this@TrackingListViewModel2))
                    shipment.handleImageAuthState(shipment.deviationImageRetrievable(status), fetchImages, DeviationImageMapForwarder(this@TrackingListViewModel2))
                }
        }
    }

    /**
     * Analytics is logged before navigating, so the tap is recorded even if opening the details
     * fails.
     */
    private fun logItemTappedAndOpen(
        itemId: ItemId,
        direction: TrackingAnalyticsDirection,
        openItemDetails: (id: ItemId) -> Unit
    ) {
        TrackingAnalytics.logTrackingListItemTapped(direction)
        openItemDetails(itemId)
    }

    // Marks the shipment as being removed, archives or deletes it, and clears the mark again after a while.
    private suspend fun onRemovalFromList(
        shipmentId: ShipmentId,
        archive: Boolean = false,
    ) {
        // Runs in its own coroutine on ioDispatcher, so the caller returns at once. The id is
        // marked, then after one second the shipment is archived or deleted, and after another
        // five seconds it is unmarked, so it shows as under removal for about six seconds.
        viewModelScope.launch(ioDispatcher) {
            // A new list is assigned rather than the old one mutated, so the StateFlow gets a
            // different list value and emits it.
            removingShipmentIdsState.value.toMutableList().apply {
                add(shipmentId)
                removingShipmentIdsState.value = this
            }
            delay(1000)
            if (archive) {
                trackingUserDataRepository.setArchiveStatusForShipments(
                    listOf(shipmentId),
                    true
                )
            } else {
                mainRepository.deleteShipment(shipmentId)
            }
            delay(5000)
            removingShipmentIdsState.value.toMutableList().apply {
                // removeAll drops every copy of the id, so if two removals of the same shipment
                // overlap, the first one to finish clears the mark.
                removeAll { it == shipmentId }
                removingShipmentIdsState.value = this
            }
        }
    }

    /**
     * Forwards everything to toTrackingListItems and adds the values read at call time: the
     * DKSysaLor toggle, the current preferences and the country. Each combined emission therefore
     * rebuilds the lists with these values as they are then.
     */
    internal suspend fun buildTrackingListItems(
        trackingList: List<List<TrackingItemData>>,
        deliveryImages: DeliveryImages,
        appTheme: ZendeNoAppTheme,
        jalleVanSendReturnConfig: JalleVanConfig,
        liveTrackings: Map<ItemId, LiveTrackingData>,
        checkedShipmentsToShowInUi: Map<ShipmentId, CheckedShipment>,
        pickupCodeData: List<PickupCodeData>
    ) = trackingList.toTrackingListItems(
        context,
        deliveryImages.images,
        appTheme,
        jalleVanSendReturnConfig,
        featureToggleRepository.isDKSysaLorEnabled(),
        preferencesRepository.currentPreferences(),
        liveTrackings,
        commonPreferences.country,
        checkedShipmentsToShowInUi,
        pickupCodeData,
    )

    /**
     * Puts the state for itemId into a new map, replacing any earlier entry, and wraps it in a new
     * DeliveryImages so the StateFlow emits.
     */
    internal fun updateImageMap(itemId: ItemId, state: DeliveryImageState) {
        val tempMap =
            deliveryImagesState.value.copy().images.toMutableMap().apply { put(itemId, state) }
        deliveryImagesState.value = DeliveryImages(images = tempMap)
    }

    /**
     * Blocks the calling thread until the first live tracking map for direction arrives. Returns
     * null when no shipment holds itemId, which includes the case where init() has not emitted
     * yet.
     */
    fun getTrackingQuickActionData(itemId: ItemId): QuickActionData? = runBlocking {
        shipments
            .flatten()
            .firstOrNull { it.itemId == itemId }?.let {
                val liveTrackings = mainRepository.liveTrackingDataMapFlow(direction).first()
                val resolvedStatus = it.resolvedTrackingStatus(it.getLiveTrackingDataPair(liveTrackings))
                it.toItemQuickActionData(resolvedStatus)
            }
    }

    /**
     * Required before the view state shows data. Each call starts the combine, stores the item
     * count, mirrors the unvalidated contacts flag and starts image loading.
     */
    @Suppress("UNCHECKED_CAST")
    fun init() {
        viewModelScope.launch {
            // With eleven flows, combine hands the transform an untyped array, so each value is
            // cast by position; the indices read below must follow the order of the flows listed
            // here. Nothing is emitted until every flow has produced a value, and after that any
            // one of them changing triggers a new emission.
            combine(
                mainRepository.stateFlow,
                trackingListItemsFlow,
                mainRepository.liveTrackingDataMapFlow(direction),
                mainRepository.bannerFlow,
                mainRepository.actionPromptFlow(direction),
                mainRepository.appThemeFlow,
                mainRepository.jalleVanConfigFlow,
                mainRepository.isUserLoggedIn(),
                deliveryImagesState,
                removingShipmentIdsState,
                pickupCodeRepository.pickupCodeDataFlow,
            ) { params ->
                val state = params[0] as TrackingListState
                val trackingItemList = params[1] as List<List<TrackingItemData>>
                val liveTrackingMap = params[2] as Map<ItemId, LiveTrackingData>
                val banners = params[3] as Pair<List<TrackingListBanner>, List<InAppMessagingData>>
                val promptData = params[4] as List<TrackingListPromptData>
                val theme = params[5] as ZendeNoAppTheme
                val jalleVanConfig = params[6] as JalleVanConfig
                val isUserLogIn = params[7] as Boolean
                val deliveryImages = params[8] as DeliveryImages
                val removingShipments = params[9] as List<ShipmentId>
                val pickupCodeData = params[10] as List<PickupCodeData>

                // Kept as a side effect so the click handlers can search the same list the UI is
                // showing.
                shipments = trackingItemList
                // Incoming shipments, then the outgoing ones split into sendings and returns; all
                // three lists are built with the same images, theme, config and selection.
                val (incoming, outgoing) = trackingItemList.splitIncomingOutgoing()
                val (sending, returns) = outgoing.splitSendingReturns()
                // A null selection is built as an empty map for the lists, while EditMode below
                // still receives the raw value.
                val checked = state.checkedShipments.orEmpty()
                // A local helper so that the three tab lists differ only in the shipments passed
                // in.
                suspend fun build(list: List<List<TrackingItemData>>) = buildTrackingListItems(
                    trackingList = list,
                    deliveryImages = deliveryImages,
                    appTheme = theme,
                    jalleVanSendReturnConfig = jalleVanConfig,
                    liveTrackings = liveTrackingMap,
                    checkedShipmentsToShowInUi = checked,
                    pickupCodeData = pickupCodeData,
                )
                // Starts from the current state so fields not set here keep their values;
                // isLoading is cleared on every emission, including the first.
                mutableViewState.value.copy(
                    isLoading = false,
                    prompts = getPromptsAsListItems(promptData),
                    messages = getMessageListItems(banners.first, banners.second),
                    incomingShipments = build(incoming),
                    sendingShipments = build(sending),
                    returnShipments = build(returns),
                    edit = EditMode(state.editing, state.checkedShipments),
                    isUserLoggedIn = isUserLogIn,
                    itemsUnderRemoval = removingShipments,
                )
            }.collect { mutableViewState.value = it }
        }

        viewModelScope.launch {
            // Runs once for each call to init().
            mainRepository.storeShipmentItemsCount()
        }

        viewModelScope.launch {
            // Sends every value of the flag back to the repository's setter for as long as the
            // ViewModel lives.
            mainRepository.hasUnvalidatedContactsFlow
                .collect { mainRepository.setHasUnvalidatedContactsAt(it) }
        }
        loadDeliveryImages()
    }

    fun onArchiveClick(
        openArchiveView: () -> Unit
    ) {
        // Outside edit mode the button opens the archive. In edit mode it archives the selection:
        // it logs each item, leaves edit mode, and then starts one removal per shipment with
        // archive set.
        viewModelScope.launch {
            if (!mainRepository.isEditing()) {
                openArchiveView()
                return@launch
            }

            val checkedItems = mainRepository.stateFlow.firstOrNull()
                ?.checkedShipments
                ?.values
                ?.toList() ?: return@launch

            checkedItems
                .forEach {
                    it.analyticsData.logTrackingArchiveChanged(true)
                }
            mainRepository.cancelEditing()
            checkedItems
                .map { it.shipmentId }
                .forEach { onRemovalFromList(it, true) }
        }
    }

    fun onDeleteSelectedClick() {
        // Works like the archive path but deletes each shipment, and it does not check edit mode
        // first; an empty or missing selection does nothing.
        viewModelScope.launch(ioDispatcher) {
            val checkedShipments = mainRepository.stateFlow.firstOrNull()
                ?.checkedShipments
                ?.values
                ?.toList() ?: return@launch

            checkedShipments.forEach { it.analyticsData.logTrackingRemove() }
            mainRepository.cancelEditing()
            checkedShipments
                .map { it.shipmentId }
                .forEach { onRemovalFromList(it) }
        }
    }

    fun onItemClick(
        itemId: ItemId,
        analyticsData: TrackingListShipmentAnalyticsData,
        openItemDetails: (id: ItemId) -> Unit
    ) {
        // In edit mode a tap toggles the shipment that holds the item, using the caller's
        // analytics data, and never opens details; an item not found in shipments is ignored.
        if (mainRepository.isEditing()) {
            shipments
                .flatten()
                .firstOrNull { it.itemId == itemId }
                ?.apply {
                    mainRepository.toggleChecked(
                        CheckedShipment(shipmentId, analyticsData)
                    )
                }
            return
        }
        logItemTappedAndOpen(
            itemId = itemId,
            direction = analyticsData.direction,
            openItemDetails = openItemDetails
        )
    }

    fun onStepUpClicked(
        type: ShareInfoType? = null,
        itemId: ItemId,
        openStepUpIdentify: (BankIdSigningExtras.StepUp, ShareInfoType?) -> Unit
    ) {
        viewModelScope.launch {
            // Only the step-up type depends on the service point; the source is always List, and
            // the share info type is passed through unchanged.
            if (mainRepository.isServicePointABigBox(itemId)) {
                openStepUpIdentify(BankIdSigningExtras.StepUp(itemId, BankIdSigningExtras.StepUp.Type.BigBox, BankIdSigningExtras.StepUp.Source.List), type)
            } else {
                openStepUpIdentify(BankIdSigningExtras.StepUp(itemId, BankIdSigningExtras.StepUp.Type.MyBox, BankIdSigningExtras.StepUp.Source.List), type)
            }
        }
    }

    fun onStepUpSuccessful(
        itemId: ItemId,
        openSydaTixPickupFlow: (SydaTixIntentData, Boolean) -> Unit,
        openPickupCodeView: (ItemId) -> Unit,
        openDoorCodeView: (ItemId) -> Unit
    ) {
        viewModelScope.launch {
            // A known outer door lock type goes straight to the door code view without looking up
            // the shipment. Otherwise the shipment is found: MyBox takes priority and opens the
            // SydaTix pickup flow with the v2 toggle, BigBox opens the pickup code view, and any
            // other shipment, or an item not found, does nothing.
            if (mainRepository.getBoxOuterDoorLockType(itemId) == null) {
                val shipment = shipments.flatten().firstOrNull { it.itemId == itemId } ?: return@launch
                when {
                    shipment.isAtMyBox -> openSydaTixPickupFlow(
                        SydaTixIntentData(
                            itemId,
                            SydaTixType.MyBox,
                            SydaTixMode.Pickup,
                        ),
                        featureToggleRepository.sydaTixV2Enabled()
                    )

                    shipment.isAtBigBox -> openPickupCodeView(itemId)
                }
            } else {
                openDoorCodeView(itemId)
            }
        }
    }

    fun refreshList() {
        // Starts another image collector, whose already-known check stops images already loaded
        // from being fetched again.
        loadDeliveryImages()
        viewModelScope.launch(ioDispatcher) {
            mutableViewState.update { it.copy(isLoading = true) }
            // The refresh result is used only to end loading; the value inside Either is not read.
            when (mainRepository.refresh()) {
                is Either.Error -> mutableViewState.update { it.copy(isLoading = false) }
                is Either.Success -> mutableViewState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * With the default archive value the shipment is deleted; it goes through the same timed
     * marking as the bulk actions.
     */
    fun removeFromList(shipmentId: ShipmentId, archive: Boolean = false) {
        viewModelScope.launch(ioDispatcher) {
            onRemovalFromList(shipmentId, archive)
        }
    }

    /**
     * Edit mode is kept in the repository, where onItemClick, onArchiveClick and the combined
     * state read it.
     */
    fun toggleEditing() {
        mainRepository.toggleEditing()
    }
}
