/*
 * Implements the tracking details model, mostly as thin suspend calls that resolve an item to its
 * shipment and then read or change it through the tracking repositories and preferences. itemFlow
 * is the main stream: it combines feature toggles, the persisted details row, live tracking, chat
 * availability, an expiry tick and the DorveLix state, and rebuilds a TrackingDetailsItem from
 * them. As a side effect, each rebuilt item can update the pickup map state holder. Two pieces of
 * in-memory state are shared between callers and streams: dorvelixEnabledStateFlow is fed by
 * onEnabledDorvelix, and _moreLessFlow is fed by onMoreLessClicked. getShareData gathers several
 * of the same sources once, for sharing.
 */
package com.zendeno.tracking.details.fragment.mvp

import android.content.Context
import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.delivery3.getDeliveryDescription as getDeliveryTypeMessage
import app.util.copyToClipboard
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexEnterLocation
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.sybetra.api.toStringifiedJson
import com.zendeno.supportchat.chat.status.toSubtitleRes
import com.zendeno.supportchat.chatclient.status.ChatStatus
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.messaginginapp.SupportChatRepository
import com.zendeno.sydatix.common.data.SydaTixCredentials
import com.zendeno.sydatix.common.data.toRemoteSydaTixCredentials
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.common.TrackingPreferences
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.ShareData
import com.zendeno.tracking.common.data.TrackingFlexSelection
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.data.hasNotExpired
import com.zendeno.tracking.common.data.isHomeDeliverySysaLor
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorQrCode
import com.zendeno.tracking.common.data.wasDroppedOff
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.repository.TrackingTabStateHolder
import com.zendeno.tracking.common.ui.parcelboxreturn.jalleVanReturnExpiryRefreshFlow
import com.zendeno.tracking.common.data.AdditionalService
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapStateHolder
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp.ServicePointMap
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import com.zendeno.tracking.refresh.RefreshRepositoryImpl
import com.zendeno.tracking.repository.TrackingUserDataRepository
import app.urlshortener.RemoteURLShortenerResponse
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository
import com.zendeno.tutorial.cleveron.CleveronOnboardingType
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.first
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.livetracking.repositories.LiveTrackId
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.zendeno.location.DistributionPointType
import javax.inject.Inject

/**
 * Hilt gives each fragment component one instance, so the two in-memory flows below are shared by
 * everything in that fragment. Most shipment-level actions take an ItemId and first resolve it
 * through getShipmentId, which adds one repository lookup per call.
 */
@FragmentScoped
internal class TrackingDetailsModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val trackingDetailsRepository: TrackingDetailsRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val liveTrackingRepository: LiveTrackingRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val trackingUserDataRepository: TrackingUserDataRepository,
    private val sysaLorCache: SysaLorCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val sysaLorRepository: SysaLorRepository,
    private val trackingPreferences: TrackingPreferences,
    private val trackingTabStateHolder: TrackingTabStateHolder,
    private val senderInfoCache: SenderInfoCache,
    private val trackingListStateHolder: TrackingListStateHolder,
    private val commonPreferences: CommonPreferences,
    internal val liveTrackingStateHolder: LiveTrackingMapStateHolder,
    private val pickupAtServicePointMapStateHolder: PickupAtServicePointMapStateHolder,
    private val chatStatusRepository: ChatStatusRepository,
    private val supportChatRepository: SupportChatRepository,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val urlShortenerRepository: URLShortenerRepository,
    private val customsPaymentCache: CustomsPaymentCache,
    private val defaultEtaStringCache: DefaultEtaStringCache,
    private val appThemeRepository: AppThemeRepository,
    internal val dorvelixRepository: DorvelixRepository,
    private val levelUpRepository: LevelUpRepository,
    private val refreshRepository: RefreshRepositoryImpl,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val sendingTypeCache: SendingTypeCache,
    private val pickupCodeRepository: PickupCodeRepository,
) : TrackingDetailsModel {
    // Only an Either.Success counts as having agreements, so an error result yields false instead
    // of failing the flow. This value is the second half of the pair that detailsStateFlow emits.
    private val dorveLixLFlow: Flow<Boolean> = dorvelixRepository.agreements()
        .map { agreements -> agreements is Either.Success }

    // With no replay, one extra buffer slot and DROP_OLDEST, tryEmit never suspends or fails.
    // Rapid clicks collapse into a single pending signal, and clicks made while nothing collects
    // are not kept.
    private val _moreLessFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    // Each collector gets its own initial Unit from onStart, so it reacts once right away before
    // any click arrives.
    override val moreLessFlow: Flow<Unit> = _moreLessFlow.onStart { emit(Unit) }

    // Starts disabled until onEnabledDorvelix reports otherwise.
    private val dorvelixEnabledStateFlow = MutableStateFlow(false)

    /**
     * Explicitly ask if the user is levelled up.
     *
     * To observe changes, collect [isUserLevelledUp].
     */
    override suspend fun isUserLevelledUp(): Boolean = encryptedPreferencesRepository.isLevelledUp()

    /**
     * Flow of the users level up status
     */
    override val isUserLevelledUp: Flow<Boolean>
        get() = levelUpRepository.isUserLevelledUpWithTelriTraFlow

    // This getter and the four below read TrackingPreferences on every access rather than caching
    // the value. Each one is set only by the matching mark...PopupAsShown method in this class.
    override val hasConfirmedSydatixInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedSydatixSignedInfoPopup

    override val hasConfirmedSysaLorInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedSysaLorInfoPopup

    override val hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup

    override val hasConfirmedPakkeboksCodeInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup

    override val hasConfirmedGenericJalleVanCodeInfoPopup: Boolean
        get() = trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup

    // The only effect is to persist that the DorveLix prompt has been shown. Nothing is fetched
    // here.
    override fun getDorvelix() {
        commonPreferences.hasShownDorvelixPrompt = true
    }

    // The whole shipment that contains the item is removed, not just this one item, so any sibling
    // items in a split shipment go with it.
    override suspend fun deleteShipment(itemId: ItemId) {
        val shipmentId = getShipmentId(itemId)
        trackingCommonRepository.removeShipments(shipmentIds = listOf(shipmentId))
    }

    // As with delete, archiving works on the item's whole shipment. unarchiveShipment reverses it
    // by passing false to the same call.
    override suspend fun archiveShipment(itemId: ItemId) {
        val shipmentId = getShipmentId(itemId)
        trackingUserDataRepository.setArchiveStatusForShipments(listOf(shipmentId), true)
    }

    override suspend fun unarchiveShipment(itemId: ItemId) {
        val shipmentId = getShipmentId(itemId)
        trackingUserDataRepository.setArchiveStatusForShipments(listOf(shipmentId), false)
    }

    override suspend fun setCustomName(shipmentId: ShipmentId, customName: String?) {
        trackingUserDataRepository.setCustomName(shipmentId = shipmentId, customName = customName)
    }

    override suspend fun setCustomSenderName(shipmentId: ShipmentId, customName: String?) {
        trackingUserDataRepository.setCustomSenderName(shipmentId = shipmentId, customName = customName)
    }

    override suspend fun setCustomRecipientName(shipmentId: ShipmentId, customName: String?) {
        trackingUserDataRepository.setCustomRecipientName(shipmentId = shipmentId, customName = customName)
    }

    override suspend fun getShipmentId(itemId: ItemId): ShipmentId =
        trackingCommonRepository.getShipmentIdForItemId(itemId)

    override suspend fun getSenderName(itemId: ItemId): String? =
        trackingCommonRepository.getSenderNameForItemId(itemId)

    override suspend fun getReturnCancellationUrl(itemId: ItemId): Uri? {
        val shipmentId = getShipmentId(itemId)
        return trackingCommonRepository.getCancellationLinkForShipmentId(shipmentId)
    }

    // The flag lets the same call either set or clear the delivered mark.
    override suspend fun markItemAsDelivered(itemId: ItemId, shouldMarkAsDelivered: Boolean) {
        trackingUserDataRepository.markItemAsDelivered(itemId, shouldMarkAsDelivered)
    }

    // The refresh is tagged with the TrackingDetails origin, so analytics attribute it to this
    // screen.
    override suspend fun refresh(): Either<TrackingSyncError, List<TrackingSyncData>> = refreshRepository.refresh(
        delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingDetails,
    )

    // Registration is needed only when the item has no credentials, has no access key status and
    // the user is logged in. For example, with no credentials, a null status and a logged-out
    // user, the result is false. Any non-null status also gives false.
    override suspend fun requiresRegistrationForSydaTix(itemId: ItemId): Boolean {
        val hasCredentials = trackingCommonRepository.hasSydaTixCredentials(itemId)
        if (hasCredentials) return false
        val accessKeyStatus = trackingCommonRepository.getSydaTixAccessKeyStatus(itemId)
        return accessKeyStatus == null && encryptedPreferencesRepository.isLoggedIn()
    }

    override fun markSydatixPopupAsShown() {
        trackingPreferences.hasConfirmedSydatixSignedInfoPopup = true
    }

    override fun markSysaLorPopupAsShown() {
        trackingPreferences.hasConfirmedSysaLorInfoPopup = true
    }

    override fun markHomeDeliverySysaLorPopupAsShown() {
        trackingPreferences.hasConfirmedHomeDeliverySysaLorInfoPopup = true
    }

    override fun markPakkeboksPopupAsShown() {
        trackingPreferences.hasConfirmedPakkeboksCodeInfoPopup = true
    }

    override fun markGenericJalleVanPopupAsShown() {
        trackingPreferences.hasConfirmedGenericJalleVanCodeInfoPopup = true
    }

    // Looks credentials up by the raw id inside ItemId. A null result means none are stored.
    override suspend fun getSydatixCredential(itemId: ItemId): SydaTixCredentials? =
        sydatixCredentialsRepository.getSydaTixCredentialsNullable(itemId.id)

    override fun userSelectedCountry(): ZendeNoCountry =
        trackingCommonRepository.userSelectedCountry()

    override fun setTextToClipboard(label: String, text: String) {
        context.copyToClipboard(label = label, text = text)
    }

    // Resolves the shipment first, because split status belongs to the shipment and not to the
    // single item.
    override suspend fun isSplitShipment(itemId: ItemId): Boolean {
        val shipmentId = getShipmentId(itemId)
        return trackingCommonRepository.isSplitShipmentForShipmentId(shipmentId)
    }

    // The direction is persisted first, then the tab state is switched, then the list is asked to
    // scroll to this shipment. Scrolling relies on the list that the new direction selects.
    override suspend fun changeDirection(itemId: ItemId, direction: TrackingDirection) {
        val shipmentId = getShipmentId(itemId)
        trackingUserDataRepository.setDirectionForShipment(shipmentId, direction)
        trackingTabStateHolder.setDirection(direction)
        trackingListStateHolder.scrollToFirstItemInShipment(shipmentId)
    }

    // Home delivery needs the item's eligibility, a DeliveryToRecipient flex selection, whether a
    // service point is present and whether home delivery has happened before. All four go to
    // isHomeDeliverySysaLor.
    override suspend fun getSysaLorType(item: TrackingDetailsItem): SysaLorType {
        val isPlanableHomeDeliveryShown = isHomeDeliverySysaLor(
            item.isEligibleForHomeDeliverySysaLor,
            item.flexSelectionData?.latestSelection is TrackingFlexSelection.DeliveryToRecipient,
            item.servicePoint != null,
            item.hasHadHomeDelivery,
        )

        // Branches are checked in order, so home delivery wins over everything else. For example,
        // an item at a Cleveron cabinet that also passes the home delivery check gets Home. A
        // big-box service point is used only when neither of the first two applies, and anything
        // else becomes DeliveryPoint.
        return when {
            isPlanableHomeDeliveryShown -> SysaLorType.Home
            item.cleveronData?.isAtCleveron == true -> SysaLorType.ParcelCabinet
            item.servicePoint?.isBigBox == true -> SysaLorType.BigBox
            else -> SysaLorType.DeliveryPoint
        }
    }

    // A missing delivery point or a null name falls back to a fixed translated string resource, so
    // the result is never null.
    override suspend fun getServicePointName(itemId: ItemId): String {
        val deliveryPoint = trackingDetailsRepository.getItemDeliveryServicePoint(itemId.id)
        return deliveryPoint?.name ?: context.getString(R.string.zendeno)
    }

    // Returns an empty string when the service point, its address or its street line is missing.
    override suspend fun getServicePointStreetAddress(itemId: ItemId): String =
        trackingDetailsRepository.getItemDeliveryServicePoint(itemId.id)?.address?.streetLine
            .orEmpty()

    // Counts the items of the single shipment the item belongs to.
    override suspend fun getItemCountInShipment(itemId: ItemId): Int =
        trackingCommonRepository.getItemCountForShipmentIds(
            shipmentIds = listOf(getShipmentId(itemId)),
        )

    override suspend fun calcAppTheme(): ZendeNoAppTheme = appThemeRepository.calcAppTheme()

    override suspend fun isOwner(itemId: ItemId): Boolean =
        trackingCommonRepository.isUserOwned(itemId = itemId)

    // An error is passed through unchanged. A success carrying a null URI makes requireNotNull
    // throw IllegalArgumentException instead of returning.
    override suspend fun getFlexFallbackUrl(itemId: ItemId): Either<ApiError, Uri> {
        val shipmentId = getShipmentId(itemId)
        return when (val response = trackingCommonRepository.getFlexFallbackUrlForShipmentId(shipmentId)) {
            is Either.Error -> response
            is Either.Success -> Either.Success(requireNotNull(response.value))
        }
    }

    // Only SE and DK map to an onboarding type. Any other code, including a null one, gives null.
    override suspend fun getCleveronCountryType(itemId: ItemId): CleveronOnboardingType? {
        val shipmentId = getShipmentId(itemId)
        val countryCode = trackingCommonRepository.getCountryCode(listOf(shipmentId))
        return when (countryCode) {
            "SE" -> CleveronOnboardingType.Se
            "DK" -> CleveronOnboardingType.Dk
            else -> null
        }
    }

    override suspend fun getBoxOuterDoorLockType(itemId: ItemId): BoxOuterDoorLockType? =
        trackingCommonRepository.getBoxOuterDoorLockType(itemId = itemId)

    // A null contact-info record counts as having neither a phone number nor an email.
    override suspend fun getBoxTutorialRegisterType(itemId: ItemId): BoxTutorialRegisterType? {
        val shipmentId = getShipmentId(itemId)
        val contactInfo = trackingDetailsRepository.getConsigneeContactInfoExistence(shipmentId.id)
        val hasPhoneNumber = contactInfo != null && contactInfo.consigneePhoneNumberExists
        val hasEmail = contactInfo != null && contactInfo.consigneeEmailExists
        // Having both a phone number and an email takes priority, then phone alone, then email
        // alone. With neither, no tutorial type is returned.
        val type = when {
            hasPhoneNumber && hasEmail -> BoxTutorialRegisterType.NumberOrEmail
            hasPhoneNumber -> BoxTutorialRegisterType.PhoneNumber
            hasEmail -> BoxTutorialRegisterType.Email
            else -> null
        }
        return type
    }

    // Gathers everything the share flow needs in one pass, mixing values already on the item with
    // fresh repository and preference reads.
    override suspend fun getShareData(item: TrackingDetailsItem): ShareData {
        val shareSysaLor: SysaLor = sysaLorRepository.getSysaLor(item.itemId)
        val jalleVanCode = trackingDetailsRepository.getJalleVanCode(item.itemId.id)

        // The parcel box code is only shared as a pakkeboks code when the service point is a pakkeboks.
        val pakkeboksCode = jalleVanCode
            .takeIf { it != null && item.servicePoint?.isPakkeboks == true }
            ?.let { ShareData.PakkeboksCode(it) }

        // Reuses getSydatixCredential, so the lookup goes by the raw item id.
        val sydatixCredentials = getSydatixCredential(item.itemId)
        // Signed share data is built only when credentials exist, convert to JSON, and carry a
        // obletia access id; a missing id drops it even if the rest is present.
        val signedShareData = sydatixCredentials
            ?.toRemoteSydaTixCredentials()?.toStringifiedJson()
            ?.let { data ->
                sydatixCredentials.obletiaAccessId?.let { obletiaAccessId ->
                    ShareData.SydatixSignedShareData(data, obletiaAccessId)
                }
            }

        val shipmentId = item.shipmentId
        val itemId = item.itemId

        // The QR decision uses the SysaLor fetched just above together with the item's delivery
        // type, eligibility and status.
        val isHomeDeliverySysaLor = shouldShowHomeDeliverySysaLorQrCode(
            shareSysaLor,
            item.deliveryType,
            item.isEligibleForHomeDeliverySysaLor,
            item.status,
        )

        // A reservation counts only when it has not expired and was not dropped off. A null
        // reservation fails the first check, because null == true is false.
        val hasReservation = item.sydaTixReservation?.hasNotExpired == true && item.sydaTixReservation?.wasDroppedOff == false
        // Reads the one-shot stored value, not the isUserLevelledUp flow.
        val isUserLevelledUp = isUserLevelledUp()
        val deliveryCountryCode = item.deliveryCountryCode
        val identificationLevel = item.identificationLevel
        val trackingStatus = item.status
        val isLoggedIn = encryptedPreferencesRepository.isLoggedIn()

        // The JalleVan config is read at call time, so partialReturnPossible reflects the current
        // remote configuration.
        val jalleVanConfig = jalleVanConfigRepository()
        // When the item has no consignor country, the user's selected region country is used for
        // the handover check instead.
        val consignorCountryCode = item.consignorCountryCode ?: item.selectedRegionCountryCode
        val serviceCode = item.serviceCode
        val additionalServiceCodes = item.additionalServices.map { it.code }
        val partialReturnPossible = jalleVanConfig.isHandoverEnabled(
            countryCode = consignorCountryCode,
            serviceCode = serviceCode,
            additionalServiceCodes = additionalServiceCodes,
        )

        // jalleVanCode receives only the pakkeboks-gated code, so a parcel box code at any other
        // kind of service point is shared as null.
        return ShareData(
            itemId = itemId,
            shipmentId = shipmentId,
            isHomeDeliverySysaLor = isHomeDeliverySysaLor,
            jalleVanCode = pakkeboksCode,
            sysaLor = shareSysaLor,
            sydatixSignedShareData = signedShareData,
            hasCurrentJalleVanSendReturnReservation = hasReservation,
            isUserLevelledUp = isUserLevelledUp,
            consigneeCountryCode = deliveryCountryCode,
            identificationLevel = identificationLevel,
            trackingStatus = trackingStatus,
            isLoggedIn = isLoggedIn,
            isEligibleForJalleVanReturn = partialReturnPossible,
        )
    }

    // The long URL is passed through as is, and errors come back as Either.Error.
    override suspend fun getShortenedUrl(url: String): Either<ApiError, RemoteURLShortenerResponse> =
        urlShortenerRepository.getUrlShortener(longUrl = url)

    // A destination service point name takes priority over the delivery type message. If there is
    // neither, the result is null.
    override fun deliveryToDialogContent(item: TrackingDetailsItem): String? = if (item.destinationServicePointName != null) {
        context.getString(R.string.tracking_details_dialog_delivery_to_destination_service_point_message)
    } else {
        item.deliveryType?.getDeliveryTypeMessage(context)
    }

    // Writes a global field on FlexAnalytics, so the value stays set for any later flex analytics
    // until something overwrites it.
    override fun addFlurryParametersForFlex() {
        FlexAnalytics.location = FlexEnterLocation.TrackingDetails
    }

    // Because StateFlow skips values equal to the current one, sending the same flag twice causes
    // no new emission.
    override suspend fun onEnabledDorvelix(enabled: Boolean) {
        dorvelixEnabledStateFlow.emit(enabled)
    }

    // Given the buffer settings, tryEmit always succeeds here, so this is safe to call from
    // non-suspending UI code.
    override fun onMoreLessClicked() {
        _moreLessFlow.tryEmit(Unit)
    }

    // combine emits nothing until every one of these six flows has emitted at least once, so no
    // item appears until all sources have produced a value. The array order must match the indices
    // that detailsItemFlowCombiner reads.
    override fun itemFlow(itemId: ItemId): Flow<TrackingDetailsItem?> {
        val flows: Array<Flow<Any?>> = arrayOf(
            featureToggleRepository.featureTogglesFlow,
            trackingDetailsRepository.detailsItemFlow(itemId.id),
            liveTrackFlow(itemId),
            chatAvailabilityFlow(itemId),
            jalleVanReturnExpiryRefreshFlow(),
            detailsStateFlow(),
        )
        // Every value from any source re-runs the combiner. The expiry tick and the DorveLix pair
        // are not read by position, but each new value from them still rebuilds the item.
        return combine(*flows) { values -> values.detailsItemFlowCombiner() }
            .onEach { item: TrackingDetailsItem? ->
                item?.servicePoint?.also { servicePoint ->
                    if (item.shouldShowPickupAtServicePointMap || item.shouldShowJalleVanSendReturnMap) {
                        // The map state holder is updated only when the item has a service point
                        // and one of the two map flags is set. Otherwise the previous map state is
                        // left as it was.
                        pickupAtServicePointMapStateHolder.update(
                            ServicePointMap(
                                servicePointId = servicePoint.servicePointId,
                                servicePointCountryCode = servicePoint.address.countryCode,
                                servicePointName = servicePoint.name,
                                servicePointAddress = servicePoint.address.streetLine,
                                servicePointIsOpen = servicePoint.isOpenNow,
                                sydatixLockerName = item.sydatixLockerName,
                                distributionPointType = DistributionPointType.valueOf(servicePoint.distributionPointType.name),
                                openingHours = servicePoint.openingHours,
                                servicePointLocation = servicePoint.coordinate,
                                specialDates = servicePoint.specialDateList,
                            )
                        )
                    }
                }
            }
    }

    /**
     * Builds the item from the values of the combined sources, by position: feature toggles, the
     * persisted details row (null when the item is gone), the live tracking pair, the chat
     * availability, the expiry tick and the DorveLix state.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun Array<Any?>.detailsItemFlowCombiner(): TrackingDetailsItem? {
        // These casts depend on the order of the array in itemFlow. Reordering that array without
        // changing these indices breaks the casts at runtime.
        val featureToggles = this[0] as FeatureToggles
        // A missing persisted row ends the build early and emits null, which is how a deleted item
        // shows up downstream.
        val detailsItem = this[1] as PersistedDetailsItem? ?: return null
        // The pair is null when there is no live track id. The data inside it is null when the
        // user is logged out.
        val liveTrackPair = this[2] as Pair<ItemId, LiveTrackingData?>?
        val chatAvailability = this[3] as TrackingDetailsChatAvailability
        // Each rebuild makes fresh suspend reads: the current preferences, the branding, the
        // customs deadline, the DK toggle and the first value of isDorvelixUnsigned. A change to
        // any of these alone does not trigger a rebuild.
        return detailsItem.toTrackingDetailsItem(
            context = context,
            encryptedPreferencesRepository = encryptedPreferencesRepository,
            featureToggles = featureToggles,
            jalleVanConfig = jalleVanConfigRepository(),
            sysaLorCache = sysaLorCache,
            sysaLorLocationCache = sysaLorLocationCache,
            trackingDetailsRepository = trackingDetailsRepository,
            trackingCommonRepository = trackingCommonRepository,
            liveTrackPair = liveTrackPair,
            senderInfoCache = senderInfoCache,
            preferences = preferencesRepository.currentPreferences(),
            commonPreferences = commonPreferences,
            chatAvailability = chatAvailability,
            customsPaymentCache = customsPaymentCache,
            defaultEtaStringCache = defaultEtaStringCache,
            brand = featureToggleRepository.branding(),
            isDorveLixUnsigned = trackingCommonRepository.isDorvelixUnsigned().first(),
            customsSoftDeadlineDays = featureToggleRepository.customsSoftDeadlineDays(),
            sendingTypeCache = sendingTypeCache,
            sydatixCredentialsRepository = sydatixCredentialsRepository,
            pickupCodeRepository = pickupCodeRepository,
            featureToggleDanishSysaLor = featureToggleRepository.isDKSysaLorEnabled(),
        )
    }

    // Pairs the global chat status with whether this item already has a conversation. A null
    // conversation id counts as no conversation.
    private fun chatAvailabilityFlow(itemId: ItemId): Flow<TrackingDetailsChatAvailability> =
        combine(
            chatStatusRepository.statusFlow,
            supportChatRepository.conversationIdFlow(itemId).map { conversationId -> conversationId != null },
        ) { chatStatusResult, hasConversation ->
            val chatStatusResultStatus = chatStatusResult.status
            // The subtitle depends on the country stored in common preferences and is null
            // whenever the status is null.
            val subtitleRes = chatStatusResultStatus?.toSubtitleRes(commonPreferences.country)
            when (chatStatusResultStatus) {
                // Only the open states pass hasConversation through. The other branches leave it
                // at its default.
                ChatStatus.MessagingInAppAvailable,
                ChatStatus.MessagingInAppAvailableNotLoggedIn,
                -> TrackingDetailsChatAvailability(
                    enabled = true,
                    type = TrackingDetailsChatAvailability.Type.Open,
                    hasConversation = hasConversation,
                    subTitleRes = subtitleRes,
                )
                // Unknown and closed chats keep the chat entry enabled but mark it unavailable,
                // with a subtitle.
                ChatStatus.Unknown,
                ChatStatus.ChatIsClosed,
                -> TrackingDetailsChatAvailability(
                    enabled = true,
                    type = TrackingDetailsChatAvailability.Type.Unavailable,
                    subTitleRes = subtitleRes,
                )
                // A missing status is treated the same as the feature being unavailable: the entry
                // is hidden and has no subtitle.
                ChatStatus.ChatFeatureIsNotAvailable,
                null,
                -> TrackingDetailsChatAvailability(
                    enabled = false,
                    type = TrackingDetailsChatAvailability.Type.Hidden,
                )
            }
        }

    // transformLatest cancels the live track of the previous id as soon as a new id arrives, so
    // only the current id is ever followed. Without an id, or when logged out, no live data is
    // paired with the item.
    private fun liveTrackFlow(itemId: ItemId): Flow<Pair<ItemId, LiveTrackingData?>?> =
        trackingDetailsRepository.liveTrackIdFlow(itemId.id).transformLatest { liveTrackId ->
            when {
                // No live track id gives a null pair, which the combiner passes on as no live
                // tracking.
                liveTrackId == null -> emit(null)
                // Login is checked only when a new live track id arrives. Logging in or out later
                // does not restart this branch until the id emits again. Each non-null data value
                // is also handed to LiveTrackingUpdater before it is paired with the item.
                encryptedPreferencesRepository.isLoggedIn() -> emitAll(
                    liveTrackingRepository.liveTrackingDataFlow(LiveTrackId(itemId, liveTrackId))
                        .onEach { data -> data?.let { LiveTrackingUpdater(this@TrackingDetailsModelImpl)(it) } }
                        .map { data -> Pair(itemId, data) }
                )
                else -> emit(Pair(itemId, null))
            }
        }

    // Pairs the enabled flag with the agreement result as enabled to hasAgreement.
    // distinctUntilChanged keeps unchanged pairs from causing extra rebuilds of the item.
    private fun detailsStateFlow(): Flow<Pair<Boolean, Boolean>> = dorvelixEnabledStateFlow
        .combine(dorveLixLFlow) { enabled, hasAgreement -> enabled to hasAgreement }
        .distinctUntilChanged()
}
