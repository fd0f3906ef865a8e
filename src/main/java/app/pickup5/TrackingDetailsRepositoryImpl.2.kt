/*
 * Implements TrackingDetailsRepository mostly by delegating to injected stores, holders and
 * caches, first resolving an order id to a ShipmentId through fetchHistory where the callee needs
 * one. observeParcel builds the live detail stream by combining six flows, including a loading
 * flag fed by autoRefreshIds and a chat-button state. As a side effect it pushes eligible service
 * points into the pickup map holder. submitRequest gathers sharing data from several sources into
 * one ShareData, and the remaining members map preferences, user edits and rule checks onto those
 * stores. Shared state is limited to trackedIds, whose signals stopPolling sends and observeState
 * exposes, and autoRefreshIds, which setAutoRefresh writes and observeParcel reads.
 */
package app.pickup5

import android.content.Context
import android.net.Uri
import app.analytics2.ProfileAnalytics.ScreenOrigin
import app.api3.ParcelDataSource
import app.pickup5.ChatAvailability
import chat.availability.ChatAvailabilityChecker
import app.chat.status.statusTextRes
import app.chat.support.ConversationStore
import app.sysalor.CollectLocationType
import app.core.SupportedCountry
import app.country.Country
import app.delivery.util.ShipmentToggles
import app.delivery3.getDeliveryDescription
import app.di.Direction
import app.dispatch.ApiResult
import app.jsoncache.sysalor.SysaLorLocationCache
import app.map.livetracking.LiveTrackingHolder
import app.pickup2.PickupCodeSource
import app.pickup2.PickupCodeType
import app.polling.minuteTicks
import app.preferences.OrderService
import app.register.RegisterType
import app.resources2.StringIds
import app.returns.ReturnsRepository
import app.settings3.SettingsStore
import app.tracking.details.TrackingDetailsItem
import app.tracking.state.TrackingCommonRepository
import app.tracking.state.TrackingTabViewModel
import app.tracking.state.TrackingViewModel
import app.tracking2.FlexAnalytics
import app.tracking2.TrackingView
import app.tracking3.AccessCode.PickupCode.AccessCodeViewType
import app.tracking3.PickupPoint2
import app.tracking3.ShareData
import app.tracking3.TrackingRules
import app.tracking3.isActive
import app.tracking3.isDroppedOff
import app.util.copyToClipboard as copyClipboard
import account.EncryptedPreferencesRepository
import com.zendeno.sysalor.api.SysaLorService
import com.zendeno.data.ShipmentId
import com.zendeno.location.ServicePointType
import com.zendeno.sybetra.api.encodeInstructions
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import livetracking.ParcelRemoteSource
import map.servicepoint.LocationHolder
import map.servicepoint.model.ServicePointMapItem
import dorvelix.DorvelixRepository
import remoteconfig.AdditionalServiceRules
import remoteconfig.DeliveryTimeConfig
import remoteconfig.EventCodeRules
import remoteconfig.ServicePointRulesResolver
import remoteconfig.TextLookup
import app.config3.ConsentManager
import app.config3.MessagingConfigLoader
import sydatix.ShipmentDataSource
import vallelor.SydaTixCredentials
import vallelor.toSydaTixDto
import tracking.sync.TrackingSyncer
import app.tracking.sync.TrackingSyncManager
import ui.ThemeRepository
import app.urlshortener.UrlShortenerRepository

/**
 * The class holds no mutable state of its own besides trackedIds and autoRefreshIds, so everything
 * else it returns comes from the injected dependencies at call time.
 */
class TrackingDetailsRepositoryImpl(
    private val context: Context,
    private val trackingDetailsRepository: ReturnsRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: OrderService,
    private val featureToggleRepository: ConsentManager,
    private val liveTrackingRepository: ParcelRemoteSource,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingUserDataRepository: TrackingSyncManager,
    private val sysaLorCache: AdditionalServiceRules,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val sysaLorRepository: SysaLorService,
    private val trackingPreferences: ShipmentToggles,
    private val trackingTabStateHolder: TrackingTabViewModel,
    private val senderInfoCache: TextLookup,
    private val trackingListStateHolder: TrackingViewModel,
    private val commonPreferences: SettingsStore,
    private val liveTrackingStateHolder: LiveTrackingHolder,
    private val pickupAtServicePointMapStateHolder: LocationHolder,
    private val chatStatusRepository: ChatAvailabilityChecker,
    private val supportChatRepository: ConversationStore,
    private val sydatixCredentialsRepository: ShipmentDataSource,
    private val urlShortenerRepository: UrlShortenerRepository,
    private val customsPaymentCache: EventCodeRules,
    private val defaultEtaStringCache: DeliveryTimeConfig,
    private val appThemeRepository: ThemeRepository,
    private val dorvelixRepository: DorvelixRepository,
    private val levelUpRepository: ParcelDataSource,
    private val refreshRepository: TrackingSyncer,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val sendingTypeCache: ServicePointRulesResolver,
    private val pickupCodeRepository: PickupCodeSource
) : TrackingDetailsRepository {

    // tryEmit never suspends or fails here, because extra buffer space is 1 and DROP_OLDEST
    // discards the older pending signal. A slow collector therefore sees at most one queued
    // signal, and with replay 0 a signal sent while nobody collects is lost.
    private val trackedIds = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    // onStart gives every new collector one Unit at once, so it can react before any stopPolling
    // call.
    private val trackedIdsFlow = trackedIds.onStart { emit(Unit) }
    // The flow starts false, and as a StateFlow it ignores a value equal to the current one, so
    // repeated setAutoRefresh(true) calls cause no extra emission.
    private val autoRefreshIds = MutableStateFlow(false)

    // Only the isLoading part of each repository emission is kept; it is one input of
    // observeLoadingState.
    private val updatesEnabled = dorvelixRepository.observeDorvelix()
        .map { it.isLoading }

    override fun getUiState() = levelUpRepository.flow

    // Archives the resolved shipment with true; restoreTimeline below makes the same call with
    // false.
    override suspend fun fetchTimeline(orderId: String) {
        trackingUserDataRepository.setShipmentsArchived(listOf(fetchHistory(orderId)), true)
    }

    override suspend fun restoreTimeline(orderId: String) {
        trackingUserDataRepository.setShipmentsArchived(listOf(fetchHistory(orderId)), false)
    }

    override suspend fun fetchParcel(orderId: String) = trackingCommonRepository.getParcel(orderId)

    // Backed by the notifications flag of trackingPreferences.
    override val isLoading: Boolean
        get() = trackingPreferences.isNotificationsEnabled

    override suspend fun fetchLabel(orderId: String) = trackingCommonRepository.getLabel(orderId)

    // Writes the persisted auto-refresh preference only; it does not touch autoRefreshIds, so the
    // loading flag in observeParcel is unaffected.
    override fun retry() {
        trackingPreferences.setAutoRefresh(true)
    }

    override suspend fun fetchTracking(orderId: String) {
        trackingCommonRepository.refreshShipments(listOf(fetchHistory(orderId)))
    }

    // Backed by the auto-refresh flag of trackingPreferences.
    override val isFossilBO: Boolean
        get() = trackingPreferences.isAutoRefreshEnabled

    // Delivers one Unit to current observeState collectors; see trackedIds for buffering.
    override fun stopPolling() {
        trackedIds.tryEmit(Unit)
    }

    // Uses the localized fallback string whenever the lookup chain yields null.
    override suspend fun fetchDetail(orderId: String): String {
        return trackingDetailsRepository.getServicePoint(orderId)?.name ?: context.getString(StringIds.zendeno)
    }

    // Most id-based methods below call this first, so if it throws, they abort before reaching
    // their own store.
    override suspend fun fetchHistory(orderId: String): ShipmentId {
        return trackingCommonRepository.getShipmentId(orderId)
    }

    // Like enableLocation, enableOfflineMode, acknowledge, cancelAll, dismiss and retry, this only
    // ever writes true; no method in this class writes false to these flags.
    override fun clearCache() {
        trackingPreferences.setCameraEnabled(true)
    }

    override fun enableLocation() {
        trackingPreferences.setLocationEnabled(true)
    }

    override fun enableOfflineMode() {
        trackingPreferences.setOfflineMode(true)
    }

    override fun acknowledge() {
        commonPreferences.setAcknowledged(true)
    }

    // Setting true forces the loading flag in observeParcel to true whatever updatesEnabled
    // reports; false hands the flag back to updatesEnabled.
    override suspend fun setAutoRefresh(enabled: Boolean) {
        autoRefreshIds.emit(enabled)
    }

    // flatMapLatest cancels the previous inner flow on each upstream value, so once the returns
    // repository reports null, the live-tracking subscription is dropped and null is emitted.
    private fun observeTrackingDetails(orderId: String) =
        trackingDetailsRepository.observeLiveTracking(orderId).flatMapLatest { liveTracking ->
            if (liveTracking == null) {
                flowOf(null)
            } else {
                liveTrackingRepository.observeLiveTracking(orderId)
            }
        }

    // Emits the stored item with chatButtonState and isLoading filled in, or null when no item
    // exists. On each emission, onEach sets the map holder only for items with a service point
    // that pass the eligibility check, and never clears it otherwise.
    override fun observeParcel(itemId: String): Flow<TrackingDetailsItem?> {
        // combine waits until all six flows have emitted once. The values are read by position (1
        // item, 3 chat state, 5 loading), so reordering the arguments breaks the casts. Indexes 0,
        // 2 and 4 only trigger re-emission, for example once per minuteTicks value.
        return combine(
            featureToggleRepository.observeFeatureToggles(),
            trackingDetailsRepository.observeItem(itemId),
            observeTrackingDetails(itemId),
            observeChatAvailability(itemId),
            minuteTicks(),
            observeLoadingState()
        ) { values ->
            (values[1] as TrackingDetailsItem?)?.copy(
                chatButtonState = values[3] as ChatButtonState,
                isLoading = values[5] as Boolean
            )
        }.onEach { item ->
            // The service point map is only updated for items that may show it
            item?.servicePoint
                ?.takeIf { item.isEligibleForFlow || item.shouldShowJalleVanSendReturnMap }
                ?.let { servicePoint ->
                    pickupAtServicePointMapStateHolder.setState(
                        ServicePointMapItem(
                            id = servicePoint.id,
                            coordinate = servicePoint.coordinate,
                            street = servicePoint.address.street,
                            name = servicePoint.name,
                            city = servicePoint.address.city,
                            isOpen = servicePoint.isOpen,
                            productName = item.productName,
                            openingHours = servicePoint.openingHours,
                            type = servicePoint.distributionPointType,
                            specialOpeningHours = servicePoint.specialOpeningHours
                        )
                    )
                }
        }
    }

    // Loading is true if either input is true: (false, true) gives true, and a later (true, true)
    // is suppressed by distinctUntilChanged, so the outer combine does not re-emit for it.
    private fun observeLoadingState(): Flow<Boolean> {
        return combine(
            autoRefreshIds,
            updatesEnabled,
            transform = { loading, signedIn ->
                loading || signedIn
            }
        ).distinctUntilChanged()
    }

    // Backed by the location flag of trackingPreferences.
    override val isEditable: Boolean
        get() = trackingPreferences.isLocationEnabled

    // Passes the given id straight to the URL shortener.
    override suspend fun fetchRecipient(id: String) = urlShortenerRepository.shortenUrl(id)

    override suspend fun fetchPickupPoint(orderId: String) =
        trackingCommonRepository.getPickupPoint(fetchHistory(orderId))

    override suspend fun fetchShipmentDetails(orderId: String) =
        trackingCommonRepository.getShipmentDetails(fetchHistory(orderId))

    override fun cancelAll() {
        trackingPreferences.setNotificationsEnabled(true)
    }

    // Backed by the dark-mode flag of trackingPreferences.
    override val isOffline: Boolean
        get() = trackingPreferences.isDarkMode

    override suspend fun submitRequest(state: TrackingDetailsItem): ShareData {
        // The stored value also feeds the QR-return visibility rule further down.
        val sysaLor = sysaLorRepository.getStoredSysaLor(state.orderId)
        val returnLabel = trackingDetailsRepository.getJalleVanCode(state.orderId)
        // A JalleVan code needs both a stored code and a service point flagged isJalleVan.
        val powerReturnCodeData = if (returnLabel != null && state.servicePoint?.isJalleVan == true) {
            ShareData.JalleVanCode(returnLabel)
        } else null
        val locationEntry = pickupCodeRepository.getPickupCode(state.orderId)
        // Applies only to Finnish deliveries at a plain ServicePoint-type location with a stored
        // pickup code; code types other than the three listed give a null accessType.
        val keskoCodeData = if (state.deliveryCountryCode == SupportedCountry.Finland.countryCode) {
            if (state.servicePoint?.distributionPointType == ServicePointType.ServicePoint && locationEntry != null) {
                val accessType = when (locationEntry.second) {
                    PickupCodeType.PinCode -> AccessCodeViewType.PinCode
                    PickupCodeType.PinCodePlusQrCode -> AccessCodeViewType.PinCodePlusQrCode
                    PickupCodeType.PinCodePlusBarCode -> AccessCodeViewType.PinCodePlusBarCode
                    else -> null
                }
                // The pair holds the code first and its type second.
                ShareData.ServicePointPickupCode(locationEntry.first, accessType)
            } else null
        } else null
        val sydatixCredentials = fetchSydatixCredentials(state.orderId)
        // Any null step (no credentials, no DTO, encoding failure, no access id) makes the whole
        // value null.
        val signedSydaTixData = sydatixCredentials?.let { credentials ->
            credentials.toSydaTixDto()?.let { dto ->
                encodeInstructions(dto)?.let { encoded ->
                    credentials.obletiaAccessId?.let { accessId ->
                        ShareData.SydatixSignedShareData(encoded, accessId)
                    }
                }
            }
        }
        val orderId = state.orderId
        val shipmentId = state.shipmentId
        val returnQrCodeAvailable = TrackingRules.isQrCodeReturnVisible(
            sysaLor, state.deliveryType,
            state.isEligibleForHomeDeliverySysaLor,
            state.trackingStatus
        )
        // The second check relies on boxReservation being non-null, which the first operand
        // already ensured.
        val carrierFeatureEnabled = state.boxReservation?.isActive() == true &&
                !state.boxReservation.isDroppedOff()
        val userLevel = load()
        val countryCode = state.deliveryCountryCode
        val level = state.identificationLevel
        val itemState = state.trackingStatus
        val signedIn = encryptedPreferencesRepository.isSignedIn()
        val config = jalleVanConfigRepository.loadConfig()
        // The consignor country falls back to the selected region country, and the result is true
        // only for outgoing shipments.
        val isAdditionalServiceAllowed = config.isAdditionalServiceAllowed(
            state.consignorCountryCode ?: state.selectedRegionCountryCode,
            state.serviceCode,
            state.additionalServices.map { it.code }
        ) && state.direction == Direction.Outgoing
        // The Finnish pickup code takes precedence: a Finnish service point with a pin code and a
        // JalleVan code yields ServicePointPickupCode.
        return ShareData(
            orderId = orderId,
            shipmentId = shipmentId,
            shouldReturnPermission = returnQrCodeAvailable,
            powerReturnCodeData = keskoCodeData ?: powerReturnCodeData,
            sysaLor = sysaLor,
            sydatixSignedShareData = signedSydaTixData,
            shouldShowFlexibility = carrierFeatureEnabled,
            isVerifiedUser = userLevel,
            countryCode = countryCode,
            identificationLevel = level,
            trackingStatus = itemState,
            isSignedIn = signedIn,
            shouldShowQrCode = isAdditionalServiceAllowed
        )
    }

    // Stores the input as the custom sender name.
    override suspend fun updateReference(orderId: String, input: String) {
        trackingUserDataRepository.setCustomSenderName(orderId, input)
    }

    // Stores the input as the custom recipient name.
    override suspend fun updateRecipient(orderId: String, input: String) {
        trackingUserDataRepository.setCustomRecipientName(orderId, input)
    }

    // Persists the direction on the shipment, then updates the tab holder's direction, then makes
    // the list holder track this shipment.
    override suspend fun changeOption(orderId: String, direction: Direction) {
        val id = fetchHistory(orderId)
        trackingUserDataRepository.setDirection(id, direction)
        trackingTabStateHolder.setDirection(direction)
        trackingListStateHolder.trackShipment(id)
    }

    // Phone plus email gives NumberOrEmail, phone only gives PhoneNumber, email only gives Email,
    // and neither or a null options object gives null.
    override suspend fun fetchDeliveryOptions(stateId: String): RegisterType? {
        val c = trackingDetailsRepository.getNotificationOptions(fetchHistory(stateId))

        val isPickupReq = c?.canRegisterPhoneNumber == true

        return if (isPickupReq && c?.canRegisterEmail == true) {
            RegisterType.NumberOrEmail
        } else if (isPickupReq) {
            RegisterType.PhoneNumber
        } else if (c?.canRegisterEmail == true) {
            RegisterType.Email
        } else {
            null
        }
    }

    // True only for a shipment that is not archived, has no custom name, and a signed-in user.
    override suspend fun fetchImage(orderId: String): Boolean {
        return if (trackingCommonRepository.isArchived(orderId)) {
            false
        } else if (trackingCommonRepository.getCustomName(orderId) == null) {
            encryptedPreferencesRepository.isSignedIn()
        } else {
            false
        }
    }

    // A destination service point wins over deliveryType; with neither, the result is null.
    override fun toLabel(item: TrackingDetailsItem): String? {
        val deliveryDescription = when {
            item.destinationServicePoint != null -> context.getString(
                StringIds.tracking_details_dialog_delivery_to_destination_service_point_message)
            item.deliveryType != null -> getDeliveryDescription(
                deliveryType = item.deliveryType,
                context = context)
            else -> null
        }
        return deliveryDescription
    }

    // Syncs all shipments, tagged with the TrackingDetails screen origin.
    override suspend fun fetchAll() = refreshRepository.syncShipments(ScreenOrigin.TrackingDetails)

    override fun dismiss() {
        trackingPreferences.setDarkMode(true)
    }

    // The inbox value is true whenever a conversation exists for the id.
    private fun observeChatAvailability(id: String): Flow<ChatButtonState> {
        val chats = chatStatusRepository.availability
        val inbox = supportChatRepository.observeConversation(id).map { it != null }

        return combine(chats, inbox) { c, i ->
            val ch = c.status
            // Status text is resolved only for a non-null status and depends on the user profile.
            val help = ch?.let { statusTextRes(it, commonPreferences.userProfile) }

            // Closed or Unknown show a disabled button, the two messaging states show an open one,
            // and a missing feature or null status hides it. hasUnreadMessages is set from whether
            // a conversation exists, not from a message count.
            when (ch) {
                ChatAvailability.ChatIsClosed, ChatAvailability.Unknown -> {
                    ChatButtonState(
                        visible = true,
                        visibility = ChatButtonState.Visibility.Unavailable,
                        statusTextRes = help
                    )
                }

                ChatAvailability.MessagingInAppAvailableNotLoggedIn, ChatAvailability.MessagingInAppAvailable -> {
                    ChatButtonState(
                        visible = true,
                        visibility = ChatButtonState.Visibility.Open,
                        hasUnreadMessages = i,
                        statusTextRes = help
                    )
                }

                ChatAvailability.ChatFeatureIsNotAvailable, null -> {
                    ChatButtonState(
                        visible = false,
                        visibility = ChatButtonState.Visibility.Hidden
                    )
                }
            }
        }
    }

    override fun getParcelRepository(): SupportedCountry = trackingCommonRepository.getSupportedCountry()

    // Backed by the offline-mode flag of trackingPreferences.
    override val isConnected: Boolean
        get() = trackingPreferences.isOfflineMode

    // Public but not an override, and used by submitRequest for its signed share data.
    suspend fun fetchSydatixCredentials(orderId: String): SydaTixCredentials? {
        return sydatixCredentialsRepository.getCredentials(orderId)
    }

    // Matching is exact and case-sensitive: "DK" maps to Dk, "SE" to Se, and anything else,
    // including null, to null.
    override suspend fun fetchCustomsInfo(orderId: String): Country? {
        return when (trackingCommonRepository.getCountryCode(listOf(fetchHistory(orderId)))) {
            "DK" -> {
                Country.Dk
            }

            "SE" -> {
                Country.Se
            }

            else -> {
                null
            }
        }
    }

    override suspend fun fetchPrice(orderId: String) = trackingCommonRepository.getPrice(orderId)

    // Checks events for a one-element list holding the resolved shipment.
    override suspend fun fetchEvents(productId: String) =
        trackingCommonRepository.hasEvents(listOf(fetchHistory(productId)))

    override suspend fun fetchTheme() = appThemeRepository.getTheme()

    // submitRequest reads this as isVerifiedUser.
    override suspend fun load() = encryptedPreferencesRepository.isVerifiedUser()

    override fun copyToClipboard(label: String, text: String) {
        copyClipboard(context, label, text)
    }

    // Only records a screen view through FlexAnalytics; no data is loaded.
    override fun refresh() {
        FlexAnalytics.trackScreen(TrackingView.TrackingDetails)
    }

    // Each collector gets one Unit on start, then one per stopPolling call.
    override fun observeState(): Flow<Unit> = trackedIdsFlow

    // Failure passes through unchanged; a Success with a null value throws
    // IllegalArgumentException from requireNotNull.
    override suspend fun fetchSenderName(orderId: String): ApiResult<Uri> {
        return when (val result = trackingCommonRepository.getShareUri(fetchHistory(orderId))) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(requireNotNull(result.value))
        }
    }

    // Stores a manual delivered flag for the order.
    override suspend fun setStatusFlag(orderId: String, isDelivered: Boolean) {
        trackingUserDataRepository.setManuallyDelivered(orderId, isDelivered)
    }

    // Stores the input as the custom shipment name.
    override suspend fun updateAddress(orderId: String, input: String) {
        trackingUserDataRepository.setCustomShipmentName(orderId, input)
    }

    // Checks run in order, so an automatic parcel locker that is also a big box yields
    // ParcelCabinet. The home rule is checked before both, and DeliveryPoint is the default.
    // idVerified is passed the presence of a service point.
    override suspend fun submitAction(state: TrackingDetailsItem): CollectLocationType {
        return when {
            TrackingRules.matchesFlags(
                isEligibleForHomeDeliverySysaLor = state.isEligibleForHomeDeliverySysaLor,
                selectedPickupPoint = state.flexSelectionData?.latestSelection is PickupPoint2.DeliveryToRecipient,
                idVerified = state.servicePoint != null,
                hasHadHomeDelivery = state.hasHadHomeDelivery
            ) -> CollectLocationType.Home

            state.parcelLocker?.isAutomatic == true -> CollectLocationType.ParcelCabinet
            state.servicePoint?.isBigBox == true -> CollectLocationType.BigBox

            else -> CollectLocationType.DeliveryPoint
        }
    }
}
