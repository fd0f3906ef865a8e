/*
 * Gathers the data and actions the tracking list screen needs behind one repository interface,
 * delegating to the injected repositories and preference stores. Most members are flows that are
 * passed through or combined: banners paired with in-app messages, active items grouped per
 * shipment, and live tracking data keyed by item id. The live tracking data is rebuilt whenever
 * the set of live-tracked item ids changes. Editing and checked-shipment state lives in the shared
 * TrackingListStateHolder, while popup confirmation flags are read and written directly on
 * TrackingPreferences. getShareData assembles item fields, stored credentials, a live tracking
 * snapshot and handover config into one ShareData value at the moment it is called.
 */
package com.zendeno.tracking.list.viewmodel

import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.isLoggedIn
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexEnterLocation
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.livetracking.repositories.LiveTrackId
import com.zendeno.location.LocationRepository
import com.zendeno.profile.ContactsRepository
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.sybetra.api.toStringifiedJson
import com.zendeno.sydatix.common.data.toRemoteSydaTixCredentials
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.common.TrackingListBottomTabClickHolder
import com.zendeno.tracking.common.TrackingPreferences
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.ShareData
import com.zendeno.tracking.common.data.TrackingFlexSelection
import com.zendeno.tracking.common.data.hasNotExpired
import com.zendeno.tracking.common.data.isHomeDeliverySysaLor
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorQrCode
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.ui.parcelboxreturn.jalleVanReturnExpiryRefreshFlow
import com.zendeno.tracking.list.data.TrackingListBanner
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.repository.TrackingListRepository
import com.zendeno.tracking.refresh.RefreshRepositoryImpl
import com.zendeno.tracking.repository.TrackingUserDataRepository
import app.urlshortener.RemoteURLShortenerResponse
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant

@Singleton
internal class TrackingListMainRepositoryImpl @Inject constructor(
    appThemeRepository: AppThemeRepository,
    bottomTabClickHolder: TrackingListBottomTabClickHolder,
    contactsRepository: ContactsRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingUserDataRepository: TrackingUserDataRepository,
    private val liveTrackingRepository: LiveTrackingRepository,
    private val preferencesRepository: PreferencesRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val trackingListRepository: TrackingListRepository,
    private val stateHolder: TrackingListStateHolder,
    private val locationRepository: LocationRepository,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val dorvelixRepository: DorvelixRepository,
    private val levelUpRepository: LevelUpRepository,
    private val urlShortenerRepository: URLShortenerRepository,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val trackingPreferences: TrackingPreferences,
    private val refreshRepository: RefreshRepositoryImpl,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
) : TrackingListMainRepository {

    /**
     * combine waits until both the old banner list and the in-app messages have emitted once, then
     * re-emits the latest pair whenever either side changes.
     */
    override val bannerFlow: Flow<Pair<List<TrackingListBanner>, List<InAppMessagingData>>> =
        combine(trackingListRepository.oldBannerFlow, inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.Track)) { list, messages ->
            list to messages
        }

    override val stateFlow: Flow<TrackingListState> = stateHolder.getStateFlow()

    override val shipmentIdToScrollTo: Flow<ShipmentId> = stateHolder.shipmentIdToScrollTo

    /**
     * Emits on every feature toggle update, including updates that leave the delivery image flag
     * unchanged, because no distinctUntilChanged is applied.
     */
    private val deliveryImageEnabledFlow: Flow<Boolean> =
        featureToggleRepository.featureTogglesFlow.map { it.isDeliveryImageEnabled }

    private val featureTogglesFlow: Flow<FeatureToggles> = featureToggleRepository.featureTogglesFlow

    /**
     * Cold single-value flow: each new collector invokes jalleVanConfigRepository() once, receives
     * that one result and completes, so config changes made later reach only later collectors.
     */
    override val jalleVanConfigFlow: Flow<JalleVanConfig> = flow { emit(jalleVanConfigRepository()) }

    override val jalleVanReturnExpiryRefreshFlow: Flow<Long> = jalleVanReturnExpiryRefreshFlow()

    override val bottomTabClickFlow: Flow<Unit> = bottomTabClickHolder.bottomTabClickFlow

    /**
     * Reduces the unvalidated contact list to whether it has any entries; mapLatest drops an
     * in-progress mapping if a newer list arrives first.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val hasUnvalidatedContactsFlow: Flow<Boolean> = contactsRepository.unvalidatedContactsFlow.mapLatest { it.isNotEmpty() }

    override val appThemeFlow: Flow<ZendeNoAppTheme> = appThemeRepository.appThemeFlow

    /**
     * Sums the incoming active, outgoing active and archived item counts, for example 2 + 1 + 4 =
     * 7. Nothing is emitted until all three source flows have produced a value.
     */
    private val shipmentItemsCountFlow =
        combine(
            trackingListRepository.activeItemsFlow(TrackingDirection.Incoming),
            trackingListRepository.activeItemsFlow(TrackingDirection.Outgoing),
            trackingListRepository.archivedItemsFlow
        ) { incomingItems, outgoingItems, archivedItems ->
            incomingItems.size + outgoingItems.size + archivedItems.size
        }

    /**
     * One-shot read from encrypted preferences; the property with the same name below is a flow
     * backed by LevelUpRepository instead.
     */
    override suspend fun isUserLevelledUp(): Boolean {
        return encryptedPreferencesRepository.isLevelledUp()
    }

    override val isUserLevelledUp: Flow<Boolean>
        get() = levelUpRepository.isUserLevelledUpWithTelriTraFlow

    /**
     * Only incoming lists get action prompts. Outgoing gets a single empty list, so collectors
     * that combine on it still receive a value.
     */
    override fun actionPromptFlow(direction: TrackingDirection): Flow<List<TrackingListPromptData>> {
        return if (direction == TrackingDirection.Incoming) {
            trackingListRepository.actionPromptFlow
        } else {
            flowOf(emptyList())
        }
    }

    /**
     * Writes a global field on FlexAnalytics, so later flex analytics events carry List as their
     * entry location until other code overwrites it.
     */
    override fun addFlurryParametersForFlex() {
        FlexAnalytics.location = FlexEnterLocation.List
    }

    /**
     * The map appears only after both per-direction item flows have emitted, and it is rebuilt
     * whenever either direction changes.
     */
    override fun allTrackingListItems(): Flow<Map<TrackingDirection, List<List<TrackingItemData>>>> {
        return combine(
            trackingListItems(TrackingDirection.Incoming),
            trackingListItems(TrackingDirection.Outgoing)
        ) { incoming, outgoing ->
            mapOf(TrackingDirection.Incoming to incoming, TrackingDirection.Outgoing to outgoing)
        }
    }

    override fun cancelEditing() {
        stateHolder.cancelEditing()
    }

    /**
     * Wraps the single id in a list to reuse the batch removal call.
     */
    override suspend fun deleteShipment(shipmentId: ShipmentId) {
        trackingCommonRepository.removeShipments(listOf(shipmentId))
    }

    override suspend fun getBoxOuterDoorLockType(itemId: ItemId): BoxOuterDoorLockType? {
        return trackingCommonRepository.getBoxOuterDoorLockType(itemId)
    }

    /**
     * The home delivery check takes priority over every location check; after it come parcel
     * cabinet, then big box, then delivery point. For example, a non-home item flagged both at
     * Cleveron and at a big box resolves to ParcelCabinet.
     */
    override fun getSysaLorType(item: TrackingItemData): SysaLorType {
        val isHomeDelivery = isHomeDeliverySysaLor(
            item.isEligibleForHomeDeliverySysaLor,
            item.flexData?.latestSelection is TrackingFlexSelection.DeliveryToRecipient,
            item.hasServicePointData,
            item.hasHadHomeDelivery,
        )

        return if (isHomeDelivery) {
            SysaLorType.Home
        } else {
            when {
                // A null cleveronData counts as not at a cabinet.
                item.cleveronData?.isAtCleveron == true -> SysaLorType.ParcelCabinet
                item.isAtBigBox -> SysaLorType.BigBox
                else -> SysaLorType.DeliveryPoint
            }
        }
    }

    override val featureToggles: Flow<FeatureToggles>
        get() = featureTogglesFlow

    /**
     * Errors pass through unchanged. On success, the value is narrowed to a non-null Uri with
     * requireNotNull, which throws IllegalArgumentException if the value is null.
     */
    override suspend fun getFlexFallbackUrl(shipmentId: ShipmentId): Either<ApiError, Uri> {
        return when (val result = trackingCommonRepository.getFlexFallbackUrlForShipmentId(shipmentId)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(requireNotNull(result.value))
        }
    }

    /**
     * These flags are read from TrackingPreferences on every access without caching, and each is
     * set to true by its matching mark...AsShown method below.
     */
    override val hasConfirmedSysaLorInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedSysaLorInfoPopup

    override val hasConfirmedGenericJalleVanCodeInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup

    override val hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup

    override val hasConfirmedPakkeboksCodeInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup

    override val hasConfirmedSydatixInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedSydatixSignedInfoPopup

    /**
     * Counts over a one-element list, so the result is the item count of this shipment alone.
     */
    override suspend fun getItemCountInShipment(shipmentId: ShipmentId): Int {
        return trackingCommonRepository.getItemCountForShipmentIds(listOf(shipmentId))
    }

    override suspend fun getJalraVexCancellationLink(shipmentId: ShipmentId): Uri? {
        return trackingCommonRepository.getCancellationLinkForShipmentId(shipmentId)
    }

    /**
     * A missing sender name becomes an empty string rather than null.
     */
    override suspend fun getSenderName(shipmentId: ShipmentId): String {
        return trackingCommonRepository.getSenderNameForShipmentId(shipmentId).orEmpty()
    }

    override suspend fun getShareData(
        item: TrackingItemData,
        direction: TrackingDirection,
    ): ShareData {
        return run {
            val sysaLor = item.sysaLor
            // Set only when the item has a jalleVanCode and isAtPakkeboks is true; otherwise it is
            // null.
            val pakkeboksCode = item.jalleVanCode?.takeIf { item.isAtPakkeboks }?.let { ShareData.PakkeboksCode(it) }
            // Credentials are looked up by the raw item id string, and the lookup may return null.
            val credentials = sydatixCredentialsRepository.getSydaTixCredentialsNullable(item.itemId.id)
            // Signed Sydatix share data needs both the stringified credentials and a obletia access
            // id; if either is missing the whole value is null.
            val sydatixSignedShareData =
                credentials
                    ?.toRemoteSydaTixCredentials()?.toStringifiedJson()
                    ?.let { stringifiedJson ->
                        credentials.obletiaAccessId
                            ?.let { obletiaAccessId ->
                                ShareData.SydatixSignedShareData(stringifiedJson, obletiaAccessId)
                            }
                    }
            // Takes only the first emission of the live tracking map, a snapshot at call time.
            // This suspends until that map is produced.
            val liveTrackingDataPair = item.getLiveTrackingDataPair(
                liveTrackingDataMapFlow(direction).first()
            )
            // The status resolved from the item and this snapshot is used both in the QR code
            // decision and as the stored status, so the two stay consistent.
            val trackingStatus = item.resolvedTrackingStatus(liveTrackingDataPair)
            // Arguments are positional, so their order must match the ShareData constructor. A
            // missing reservation gives false for the not-expired flag. Handover uses the
            // consignor country and falls back to the user-selected country code when it is null.
            ShareData(
                item.itemId,
                item.shipmentId,
                shouldShowHomeDeliverySysaLorQrCode(
                    sysaLor,
                    item.deliveryType,
                    item.isEligibleForHomeDeliverySysaLor,
                    trackingStatus,
                ),
                pakkeboksCode,
                sysaLor,
                sydatixSignedShareData,
                item.sydaTixReservation?.hasNotExpired ?: false,
                isUserLevelledUp(),
                item.consigneeCountryCode,
                item.identificationLevel,
                trackingStatus,
                encryptedPreferencesRepository.isLoggedIn(),
                jalleVanConfigRepository().isHandoverEnabled(
                    item.consignorCountryCode ?: item.userSelectedCountry.countryCode,
                    item.serviceCode,
                    item.additionalServiceCodes
                ),
            )
        }
    }

    override suspend fun getShortenedUrl(url: String): Either<ApiError, RemoteURLShortenerResponse> {
        return urlShortenerRepository.getUrlShortener(url)
    }

    override fun isDeliveryImageEnabled(): Flow<Boolean> {
        return deliveryImageEnabledFlow
    }

    override fun isEditing(): Boolean {
        return stateHolder.isEditing()
    }

    /**
     * An item with no stored delivery service point counts as not a big box.
     */
    override suspend fun isServicePointABigBox(itemId: ItemId): Boolean {
        return locationRepository.getItemDeliveryServicePointFromDb(itemId.id)?.isBigBox == true
    }

    override suspend fun isSplitShipment(shipmentId: ShipmentId): Boolean {
        return trackingCommonRepository.isSplitShipmentForShipmentId(shipmentId)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun isUserLoggedIn(): Flow<Boolean> {
        // Re-derives the logged-in state on each account preferences emission, cancelling any
        // mapping still running for an older one.
        return encryptedPreferencesRepository.accountPreferencesFlow.mapLatest { it.isLoggedIn() }
    }

    override suspend fun isUserOwned(itemIdToCheck: ItemId): Boolean {
        return trackingCommonRepository.isUserOwned(itemIdToCheck)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun liveTrackingDataMapFlow(direction: TrackingDirection): Flow<Map<ItemId, LiveTrackingData>> {
        // Id lists are compared as sets, so a reordered or duplicated list of the same ids does
        // not restart the inner subscriptions. flatMapLatest cancels the previous combine whenever
        // a different set arrives.
        return trackingListRepository.activeItemIdsWithLiveTrackingEnabled(direction)
            .distinctUntilChanged { old, new -> old.toSet() == new.toSet() }
            .flatMapLatest { itemIds ->
                if (itemIds.isEmpty()) {
                    // An empty map is emitted explicitly because combine over zero flows would
                    // emit nothing, which would leave collectors such as getShareData's first()
                    // waiting.
                    flowOf(emptyMap())
                } else {
                    // Pairs with null data are dropped. For example, ids A and B where only A has
                    // data yield a map holding just A. If an item id repeats, toMap keeps the last
                    // pair.
                    combine(
                        itemIds.map { item ->
                            liveTrackingRepository.liveTrackingDataFlow(LiveTrackId(item.itemId, item.liveTrackId)).map { data -> item.itemId to data }
                        }
                    ) { pairs ->
                        pairs.mapNotNull { (itemId, data) -> data?.let { itemId to it } }.toMap()
                    }
                }
            }
    }

    override fun markSysaLorPopupAsShown() {
        trackingPreferences.hasConfirmedSysaLorInfoPopup = true
    }

    override fun markGenericJalleVanPopupAsShown() {
        trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup = true
    }

    override fun markHomeDeliverySysaLorPopupAsShown() {
        trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup = true
    }

    override suspend fun markItemAsDelivered(itemId: ItemId) {
        trackingUserDataRepository.markItemAsDelivered(itemId, true)
    }

    override fun markPakkeboksPopupAsShown() {
        trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup = true
    }

    override suspend fun markProfileBannerAsSeen() {
        // The dismissed flag is set only when a profile banner exists, and a null banner stays
        // null. updateBanner runs after the preference write so the banner flow picks up the
        // change.
        preferencesRepository.update { it.copy(profileBanner = it.profileBanner?.copy(hasBeenDismissed = true)) }
        trackingListRepository.updateBanner()
    }

    override fun markSydatixPopupAsShown() {
        trackingPreferences.hasConfirmedSydatixSignedInfoPopup = true
    }

    override suspend fun onInAppMessageDismissClickedCallback(id: String) {
        inAppMessagingRepository.onMessageDismissed(id)
    }

    override suspend fun refresh(): Either<TrackingSyncError, List<TrackingSyncData>> {
        // Tags the refresh with the TrackingList delegate origin for profile analytics.
        return refreshRepository.refresh(ProfileAnalytics.DelegateOrigin.TrackingList)
    }

    override suspend fun setHasUnvalidatedContactsAt(hasUnvalidatedContacts: Boolean) {
        // Records the time unvalidated contacts were first reported: an existing timestamp is
        // kept. Passing false clears it, so the next true starts a new timestamp.
        if (hasUnvalidatedContacts) {
            preferencesRepository.currentPreferences().also {
                if (it.hasUnvalidatedContactsAt == null) {
                    preferencesRepository.update { it.copy(hasUnvalidatedContactsAt = Instant.ofEpochMilli(System.currentTimeMillis())) }
                }
            }
        } else {
            preferencesRepository.update { it.copy(hasUnvalidatedContactsAt = null) }
        }
    }

    override suspend fun storeShipmentItemsCount() {
        // Suspends for as long as shipmentItemsCountFlow keeps emitting and writes every new total
        // to preferences, so callers run it in a coroutine they can cancel.
        shipmentItemsCountFlow.collect { count -> preferencesRepository.update { it.copy(shipmentItemsCount = count) } }
    }

    override fun toggleChecked(checkedShipment: CheckedShipment) {
        stateHolder.toggleIsChecked(checkedShipment)
    }

    override fun toggleEditing() {
        stateHolder.toggleEditing()
    }

    override fun trackingListItems(direction: TrackingDirection): Flow<List<List<TrackingItemData>>> {
        return trackingListRepository.activeItemsFlow(direction)
            .map { items -> items.groupBy { it.shipmentId }.values.toList() }
    }

    override fun userSelectedCountry(): ZendeNoCountry {
        return trackingCommonRepository.userSelectedCountry()
    }
}
