/*
 * Implements the tracking repository by wrapping one injected store or service per call and by
 * turning upstream flows into Boolean flows. Four public flows are built from small inner Flow
 * classes: each collection wraps the downstream collector, and every upstream emission yields
 * exactly one Boolean, computed with the outer class's dependencies. Most suspend functions
 * forward a single call and return its result unchanged. getTrackingImageUri is the one path with
 * branching: a cache read, a network call and a single retry on HTTP 403. refreshTrackingState
 * reads dorveLixFlow, so it inherits that flow's fallback fetch.
 */
package tracking2

import account.EncryptedPreferencesRepository
import app.agreement.AgreementData
import app.agreement.ShipmentService
import app.agreement.SignatureStatus
import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import apiservice.ClientFallbackResponse
import tracking.bff.ShipmentRepository
import app.cart.mapping.OstOrdersRepository
import com.zendeno.common.either.ApiError
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.apiservice.FlexApiService
import com.zendeno.tracking.common.data.toTracking
import core.Country
import core.UserSettings
import app.data.DataRepository
import delegate.DelegateListModel
import app.delivery.DeliveryRepository
import app.di.Direction
import app.dispatch.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import remoteconfig.TextLookup
import app.jallevan.scan.OutgoingPackageDbManager
import app.preferences.OrderService
import app.preferences.Preferences
import preferences.shouldPersist
import prompt.isEligible
import prompt.shouldShowPhonePrompt
import app.config3.ConsentManager
import app.config3.RemoteConfigRepository
import repository.ShipmentSyncRepository
import app.returns.ReturnsRepository
import app.settings3.SettingsStore
import app.tracking.sync.ShipmentSyncer
import app.tracking.state.TrackingCommonRepository

/**
 * The flow fields are cold wrappers: nothing is collected at construction, and each collector
 * subscribes to its upstream again. The inner classes reach the constructor dependencies through
 * the enclosing instance, so all flows share the same stores.
 */
class TrackingSyncRepository(
    private val context: Context,
    private val preferences: OrderService,
    private val commonPreferences: SettingsStore,
    private val trackingListDbManager: DeliveryRepository,
    private val senderInfoCache: TextLookup,
    private val trackingRepository: ShipmentSyncer,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val flexApiService: FlexApiService,
    private val refreshRepository: ShipmentSyncRepository,
    private val bffDbManager: ShipmentRepository,
    private val trackingDetailsDbManager: ReturnsRepository,
    private val ostOrdersRepository: OstOrdersRepository,
    private val delegateListModel: DelegateListModel,
    private val dorvelixRepository: ShipmentService,
    private val outgoingPackageDbManager: OutgoingPackageDbManager,
    private val sysaLorDbManager: DataRepository,
    private val featureToggleRepository: ConsentManager,
    private val remoteConfigRepository: RemoteConfigRepository,
) : TrackingCommonRepository {

    // Flow 1: for each preferences emission, whether the stored flag should persist,
    // combined with the flag from the encrypted preferences.
    override val flexEnabledFlow: Flow<Boolean> = CombinedFlagFlow(preferences.state)

    // Flow 2: delegate list, read once per preferences emission for the phone prompt.
    private val delegateFlow: Flow<List<DelegateEquipmentModel>> = delegateListModel.delegateFlow

    // Flow 3: whether the phone number prompt should be shown, per preferences emission.
    override val allTrackingsFlow: Flow<Boolean> = ShipmentListFlow(preferences.state)

    // Flow 4: true when not flagged in preferences and the SIM (or its mock) is Norwegian.
    override val preferencesFlow: Flow<Boolean> = NorwayDeviceFlow(preferences.state)

    // Flow 5: unsign — unsigned agreement upstream.
    override val dorveLixFlow: Flow<Boolean> = UnsignedFlow(dorvelixRepository.shipmentUpdates)

    // Sync and remove tracking between API refresh/remove
    override suspend fun syncTrackings(trackings: List<DeliveryModel>) {
        // The three steps run in sequence: push registrations are refreshed first, then the
        // shipments are removed from the BFF store, and only after that is the BFF sync started.
        trackingRepository.refreshPushRegistrations(trackings)
        bffDbManager.removeShipments(trackings)
        refreshRepository.syncShipmentsToBffFireAndForget()
    }

    override suspend fun getSenderInfo(trackingId: String): String? {
        // The cached label is returned first; only when it is null is the cached entry read and
        // passed through normalizedLookup. The result is null when both reads are null.
        return trackingListDbManager.getCachedLabel(trackingId) ?: trackingListDbManager.getCachedEntry(trackingId)?.let {
            senderInfoCache.normalizedLookup(it)
        }
    }

    override suspend fun findSenderInfo(carrierName: String): String? {
        // Same two-step fallback as getSenderInfo, keyed by carrier name: cached value first, else
        // the cached name normalized through the text lookup.
        return trackingListDbManager.getCachedValue(carrierName) ?: trackingListDbManager.getCachedName(carrierName)?.let {
            senderInfoCache.normalizedLookup(it)
        }
    }

    override suspend fun deleteOstOrder(trackingId: String): DeliveryOstOrder {
        // Only reads the item-count result for this tracking id from the OST orders repository and
        // returns it as the DeliveryOstOrder.
        return ostOrdersRepository.getOrderItemCount(trackingId)
    }

    override suspend fun removeTrackings(trackings: List<DeliveryModel>): List<Shipment> {
        return bffDbManager.findShipmentKey(trackings)
    }

    override suspend fun updateTrackings(trackings: List<DeliveryModel>): Int {
        return trackingListDbManager.countMatchingShipments(trackings)
    }

    override suspend fun updateOutgoingPackage(shipmentId: String, isReturn: Boolean, isBoxExpired: Boolean) {
        outgoingPackageDbManager.updateItemState(shipmentId, isReturn, isBoxExpired)
    }

    override suspend fun clearOutgoingPackage(shipmentId: String) {
        // Resets the outgoing item to not-return and not-expired before setting the status to
        // false in the second store; both writes run on every call.
        outgoingPackageDbManager.updateItemState(shipmentId, false, false)
        sysaLorDbManager.setStatus(shipmentId, false)
    }

    override suspend fun getShipmentIdString(trackingId: String): ShipmentId {
        return trackingRepository.getTrackingIdForShipment(trackingId)
    }

    override suspend fun getTrackingById(trackingId: String): Tracking? {
        return trackingListDbManager.findItem(trackingId)?.toTracking()
    }

    override suspend fun deleteTracking(trackingId: String): String? {
        return trackingListDbManager.getCachedCode(trackingId)
    }

    override suspend fun isSplitShipment(trackingId: String): Boolean {
        // Exact, case-sensitive match against "SPLIT"; a null cached status gives false.
        return trackingListDbManager.getCachedStatus(trackingId) == "SPLIT"
    }

    override suspend fun getSetting(trackingId: String): Boolean {
        return trackingListDbManager.readSetting(trackingId)
    }

    override suspend fun lookupTracking(trackingId: String) = trackingListDbManager.lookupEntry(trackingId)

    override fun getCommonSettings(): UserSettings {
        return commonPreferences.getUserProfile()
    }

    override suspend fun getTrackingImageUri(uri: String): ApiResult<Uri?> {
        // Without a cached tag for this uri, no network call is made and the result is a success
        // holding null.
        val imgUrl = trackingListDbManager.getCachedTag(uri) ?: return ApiResult.Success(null)

        // A failure whose error is an HttpError with code 403 clears the cache for this uri and
        // repeats the call once with the same image URL; the second result is kept whatever it is.
        // Any other failure, or a success, passes through untouched.
        val response = callFlexApi(uri, imgUrl).let { result ->
            if (((result as? ApiResult.Failure)?.error as? ApiError.HttpError)?.errorCode == 403) {
                trackingListDbManager.removeCache(uri)
                callFlexApi(uri, imgUrl)
            } else {
                result
            }
        }

        // A failure is returned as-is; a success parses links.image.href from the response body
        // into a Uri.
        return when (response) {
            is ApiResult.Failure -> response

            is ApiResult.Success -> {
                ApiResult.Success(Uri.parse(response.value.links.image.href))
            }
        }
    }

    override fun observeTrackings(direction: Direction, readStatus: Boolean): Flow<Boolean> {
        // Maps each emitted count to a flag, e.g. 3 gives true and 0 gives false, so the flow
        // tells whether any matching trackings exist.
        return trackingListDbManager.observeByDirectionSorted(direction, readStatus).map { it > 0 }
    }

    override suspend fun hideTracking(uri: String): String? {
        return trackingListDbManager.getImageUri(uri)
    }

    override suspend fun getTrackingDetails(id: String): String? {
        // Only the first emission of the observed item is used; an empty flow or a null item
        // yields null.
        return trackingDetailsDbManager.observeItem(id).firstOrNull()?.consignorName
    }

    override suspend fun hasPendingPackages(trackingId: String): Boolean {
        // True only when the first observed item has a non-null, non-empty colloIds list. A
        // missing item, null ids and an empty list all give false.
        return trackingDetailsDbManager.observeItem(trackingId).firstOrNull()?.colloIds.isNullOrEmpty()?.not() ?: false
    }

    override suspend fun refreshTrackingState(): Boolean {
        // The preferences are read once. The first value of dorveLixFlow may trigger a direct
        // agreement fetch when the upstream result is not a success. A flow that ends without
        // emitting counts as signed (false).
        val prefs = preferences.readData()
        val unsigned = dorveLixFlow.firstOrNull() ?: false
        return isEligible(
            prefs, commonPreferences, preferences, encryptedPreferencesRepository,
            featureToggleRepository, unsigned
        )
    }

    private suspend fun callFlexApi(uri: String, imgUrl: Uri): ApiResult<ClientFallbackResponse> {
        // Every image request in this class goes through this single call, so the retry in
        // getTrackingImageUri makes at most two fetches per invocation.
        return flexApiService.fetchUriWithRetry(uri = uri, imageUrl = imgUrl)
    }

    private inner class UnsignedFlow(
        private val upstream: Flow<ApiResult<AgreementData>>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(UnsignedCollector(collector))
        }

        private inner class UnsignedCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<ApiResult<AgreementData>> {
            override suspend fun emit(value: ApiResult<AgreementData>)  {
                // Unsigned means a signatureStatus equal to SignatureStatus.Unsigned. For a
                // non-success emission, refreshShipments is awaited inside emit, so each such
                // emission costs one direct fetch before the Boolean is sent downstream.
                val unsigned = when (value) {
                    is ApiResult.Success -> value.value.agreement.signatureStatus == SignatureStatus.Unsigned
                    // Without a successful upstream result, fetch the agreement directly.
                    else -> dorvelixRepository.refreshShipments().agreement.signatureStatus == SignatureStatus.Unsigned
                }

                downstream.emit(unsigned)
            }
        }
    }

    // Emits false when the preferences have no stored flag; otherwise checks it against the encrypted flag.
    private inner class CombinedFlagFlow(
        private val upstream: Flow<Preferences>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(CombinedFlagCollector(collector))
        }

        private inner class CombinedFlagCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A null hasShownTelbeZaSplash2 short-circuits the && to false without reading the
                // encrypted flag. Otherwise shouldPersist decides from both values.
                val hasShown = value.hasShownTelbeZaSplash2
                val persist = hasShown != null &&
                        shouldPersist(hasShown, encryptedPreferencesRepository.getPersistedFlag())
                downstream.emit(persist)
            }
        }
    }

    // Phone prompt: evaluated from the preferences and the current delegate list.
    private inner class ShipmentListFlow(
        private val upstream: Flow<Preferences>,
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(ShipmentListCollector(collector))
        }

        private inner class ShipmentListCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // Only the first delegate list is taken for each preferences emission; later
                // delegate changes alone emit nothing here. The list is null if the delegate flow
                // ends empty.
                val delegateList = delegateFlow.firstOrNull()
                val shouldShow = shouldShowPhonePrompt(
                    value, remoteConfigRepository, encryptedPreferencesRepository, delegateList
                )
                downstream.emit(shouldShow)
            }
        }
    }

    // Norway check: a mocked Norwegian SIM, or the SIM country compared with Norway's code.
    private inner class NorwayDeviceFlow(
        private val upstream: Flow<Preferences>,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(NorwayDeviceCollector(collector))
        }

        private inner class NorwayDeviceCollector(
            private val downstream: FlowCollector<Boolean>
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                val isShown = value.deviceId
                // The deviceId flag takes precedence: when it is true, the result is false even if
                // mockNorwaySIM is set. The mock flag yields true without querying telephony.
                val norwayDevice = if (isShown) {
                    false
                } else if (value.mockNorwaySIM) {
                    true
                } else {
                    // The telephony service is queried on every emission that reaches this branch,
                    // so a changed SIM is reflected on the next preferences update.
                    val simCountry = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).simCountryIso
                    // The comparison ignores case on both sides, so "NO" and "no" match the same
                    // way; a null simCountryIso compares unequal and gives false.
                    simCountry?.lowercase() == Country.Norway.countryCode.lowercase()
                }
                downstream.emit(norwayDevice)
            }
        }
    }
}
