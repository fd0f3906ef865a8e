/*
 * Implements the shared tracking repository on top of local database managers, preference stores,
 * a sender-name cache and network services. Most methods pass a single lookup straight to one
 * dependency. A few combine sources: sender names prefer a custom name over the cached one, and
 * shipment removal deletes, then marks the shipments deleted in the BFF manager, then triggers a
 * sync. The boolean flows are built once from preference and agreement streams and recompute on
 * each upstream emission. The Flex fallback path reads a stored URI, fetches it, and retries once
 * after clearing the stored auth token on HTTP 403.
 */
package com.zendeno.repositories

import android.net.Uri
import apiservice.ClientFallbackResponse
import app.dispatch.ApiResult
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.db.SysaLorDbManager
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.shouldBeShown
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.apiservice.FlexApiService
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModel
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.StatusType
import com.zendeno.syncer.RefreshRepository
import com.zendeno.tracking.common.data.toBoxOuterDoorLockType
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.details.repository.TrackingDetailsDbManager
import com.zendeno.tracking.list.prompt.shouldShowDorvelixPrompt
import com.zendeno.tracking.list.prompt.shouldShowPromptPhone
import com.zendeno.tracking.list.repository.TrackingListDbManager
import com.zendeno.tracking.parcelboxsendreturn.reservation.OutgoingPackageDbManager
import com.zendeno.tracking.repository.TrackingRepository
import com.zendeno.tracking.repository.bff.BffDbManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * As a singleton, the flows declared below are built once at construction and shared by every
 * caller of this instance.
 */
@Singleton
class TrackingCommonRepositoryImpl @Inject internal constructor(
    private val preferences: PreferencesRepository,
    private val commonPreferences: CommonPreferences,
    private val trackingListDbManager: TrackingListDbManager,
    private val senderInfoCache: SenderInfoCache,
    private val trackingRepository: TrackingRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val flexApiService: FlexApiService,
    private val refreshRepository: RefreshRepository,
    private val bffDbManager: BffDbManager,
    private val trackingDetailsDbManager: TrackingDetailsDbManager,
    private val ostOrdersRepository: OstOrdersRepository<OstSeOrderItem>,
    private val delegateListModel: ManageAccountDelegateListModel,
    private val dorvelixRepository: DorvelixRepository,
    private val outgoingPackageDbManager: OutgoingPackageDbManager,
    private val sysaLorDbManager: SysaLorDbManager,
    private val featureToggleRepository: FeatureToggleRepository,
) : TrackingCommonRepository {

    /**
     * A missing profile banner time short-circuits to false. Otherwise shouldBeShown decides,
     * using the login state read at that moment, so a login change alone does not re-emit until
     * preferences emit again.
     */
    override val shouldShowProfileBannerFlow: Flow<Boolean> = preferences.preferencesFlow.map { preferences ->
        val time = preferences.profileBanner ?: return@map false
        time.shouldBeShown(encryptedPreferencesRepository.isLoggedIn())
    }

    private val delegateFlow = delegateListModel.delegateFlow

    /**
     * For each preferences emission, this suspends until the delegate flow yields its first value,
     * or uses null if that flow completes empty. It then passes both the snapshot and the
     * repository itself to shouldShowPromptPhone.
     */
    override val shouldShowPromptPhoneFlow: Flow<Boolean> =
        preferences.preferencesFlow.map { currentPreferences ->
            val delegateListDomainItem = delegateFlow.firstOrNull()

            shouldShowPromptPhone(currentPreferences, preferences, encryptedPreferencesRepository, delegateListDomainItem)
        }

    /**
     * A successful agreements result decides directly. Any other result falls back to
     * latestAgreement(), so an API error still yields a boolean instead of failing the flow.
     */
    private val dorvelixUnsignedFlow = dorvelixRepository
        .agreements()
        .map { agreementsApiResult ->
            if (agreementsApiResult is Either.Success) {
                agreementsApiResult.value.agreement.status == StatusType.Unsigned
            } else {
                val agreement = dorvelixRepository.latestAgreement().agreement
                agreement.status == StatusType.Unsigned
            }
        }

    /**
     * The stored count maps to presence: a count of 0 gives false, and a count of 3 gives true.
     */
    override fun directionHasShipmentsFlow(direction: TrackingDirection, isArchived: Boolean): Flow<Boolean> =
        trackingListDbManager
            .shipmentCountForDirectionFlow(direction, isArchived)
            .map { it > 0 }

    /**
     * Null when no box access code data is stored for the item; otherwise the data is converted to
     * a lock type.
     */
    override suspend fun getBoxOuterDoorLockType(itemId: ItemId): BoxOuterDoorLockType? =
        trackingListDbManager.getBoxAccessCodeData(itemId)?.toBoxOuterDoorLockType()

    override suspend fun getCancellationLinkForShipmentId(shipmentId: ShipmentId): Uri? =
        trackingListDbManager.getCancellationLinkForShipmentId(shipmentId)

    /**
     * Reads only the first emission of the details flow, giving null when there is no details
     * entry or no consignor name.
     */
    override suspend fun getConsignorName(itemId: ItemId): String? =
        trackingDetailsDbManager.detailsItemFlow(itemId.id).firstOrNull()?.consignorName

    override suspend fun getCountryCode(shipmentIds: List<ShipmentId>): String? =
        bffDbManager.getCountryCode(shipmentIds)

    /**
     * A missing stored URI returns Success(null) without any network call, which is distinct from
     * an error.
     */
    override suspend fun getFlexFallbackUrlForShipmentId(shipmentId: ShipmentId): Either<ApiError, Uri?> {
        val fallbackUri = trackingListDbManager.getFlexFallbackUrlForShipmentId(shipmentId)
            ?: return Either.Success(null)
        var response = getFlexFallback(shipmentId, fallbackUri)

        // Only an HttpError whose code is 403 triggers the retry. Other errors and codes are
        // returned unchanged.
        val errorCode = (response as? Either.Error)?.value as? ApiError.HttpError
        // The stored auth token is removed before the second attempt. Whatever the retry returns,
        // including another 403, is the final result.
        if (errorCode?.errorCode == 403) {
            trackingListDbManager.removeFlexAuthToken(shipmentId)

            // Try (again) to get the client fallback url.
            response = getFlexFallback(shipmentId, fallbackUri)
        }

        // On success, the href of the client fallback link is parsed into a Uri.
        return when (response) {
            is Either.Error -> response
            is Either.Success -> Either.Success(Uri.parse(response.value._links.clientFallbackUrl.href))
        }
    }

    /**
     * The cart is looked up using the raw id of the shipment id.
     */
    override suspend fun getItemCountForCartId(shipmentId: ShipmentId): Int? =
        ostOrdersRepository.getItemCountForCartId(shipmentId.id)

    override suspend fun getItemCountForShipmentIds(shipmentIds: List<ShipmentId>): Int =
        trackingListDbManager.itemCountForShipmentIds(shipmentIds)

    /**
     * A custom sender name wins outright. Otherwise the stored sender name goes through the sender
     * info cache. The result is null only if neither name exists.
     */
    override suspend fun getSenderNameForItemId(itemId: ItemId): String? =
        trackingListDbManager.getCustomSenderNameForItemId(itemId)
            ?: trackingListDbManager.getSenderNameForItemId(itemId)?.let(senderInfoCache::getSenderNameOrSame)

    override suspend fun getSenderNameForShipmentId(shipmentId: ShipmentId): String? =
        trackingListDbManager.getCustomSenderNameForShipmentId(shipmentId)
            ?: trackingListDbManager.getSenderNameForShipmentId(shipmentId)?.let(senderInfoCache::getSenderNameOrSame)

    override suspend fun getShipmentIdForItemId(itemId: ItemId): ShipmentId =
        trackingRepository.getShipmentIdForItemId(itemId.id)

    override suspend fun getSydaTixAccessKeyStatus(itemId: ItemId): SydaTixAccessKeyStatus? =
        trackingListDbManager.getSydaTixAccessKeyStatus(itemId)

    override suspend fun hasSydaTixCredentials(itemId: ItemId): Boolean =
        trackingListDbManager.hasSydaTixCredentials(itemId)

    override fun isDorvelixUnsigned(): Flow<Boolean> =
        dorvelixUnsignedFlow

    /**
     * Compares the stored status with the literal "SPLIT", so a null or different status gives
     * false.
     */
    override suspend fun isSplitShipmentForShipmentId(shipmentId: ShipmentId): Boolean =
        trackingListDbManager.getShipmentStatusForShipmentId(shipmentId) == "SPLIT"

    /**
     * An item counts as owned only when its details carry a non-empty colloIds list. Missing
     * details, a null list or an empty list all give false.
     */
    override suspend fun isUserOwned(itemId: ItemId): Boolean {
        val itemList = trackingDetailsDbManager.detailsItemFlow(itemId.id).firstOrNull()?.colloIds
        return !itemList.isNullOrEmpty()
    }

    override suspend fun persistSendData(itemId: ItemId, hasPrintedAtServicePoint: Boolean, hasPrintedAtHome: Boolean) {
        outgoingPackageDbManager.persistSendData(itemId, hasPrintedAtServicePoint, hasPrintedAtHome)
    }

    /**
     * Runs in order: delete through the tracking repository, mark the shipments deleted in the BFF
     * manager, then trigger the shipment sync.
     */
    override suspend fun removeShipments(shipmentIds: List<ShipmentId>) {
        trackingRepository.deleteShipments(shipmentIds)
        bffDbManager.markShipmentsAsDeleted(shipmentIds)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    /**
     * Resetting clears both print flags and unmarks the QR code for the item.
     */
    override suspend fun resetSendData(itemId: ItemId) {
        outgoingPackageDbManager.persistSendData(itemId, false, false)
        sysaLorDbManager.markQRCode(itemId, false)
    }

    override suspend fun selectEventsForItemId(itemId: ItemId): List<ItemEvent> =
        trackingListDbManager.selectEventsForItemId(itemId)

    /**
     * If the agreement flow completes without emitting, the item is treated as not unsigned, so
     * the prompt check gets false.
     */
    override suspend fun shouldShowPromptDorvelix(): Boolean {
        val currentPreferences = preferences.currentPreferences()
        val isUnsigned = isDorvelixUnsigned().firstOrNull() ?: false
        return shouldShowDorvelixPrompt(
            preferences = currentPreferences,
            commonPreferences = commonPreferences,
            preferencesRepo = preferences,
            encryptedPreferencesRepo = encryptedPreferencesRepository,
            featureToggleRepository = featureToggleRepository,
            isDorvelixUnsigned = isUnsigned,
        )
    }

    /**
     * Read from common preferences on each call rather than cached here.
     */
    override fun userSelectedCountry(): ZendeNoCountry = commonPreferences.country

    // The service's fetchUriWithRetry GETs the fallback URI with the shipment id as its
    // PN-Shipment-Id header (the client fallback call).
    private suspend fun getFlexFallback(shipmentId: ShipmentId, clientFallback: Uri): Either<ApiError, ClientFallbackResponse> =
        when (val result = flexApiService.fetchUriWithRetry(token = shipmentId.id, uri = clientFallback)) {
            is ApiResult.Success -> Either.Success(result.value)
            is ApiResult.Failure -> Either.Error(result.error)
        }
}
