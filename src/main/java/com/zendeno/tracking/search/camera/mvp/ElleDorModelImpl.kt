/*
 * Runs a shipment lookup for the search screen and passes its side effects to analytics, local
 * state and the device vibrator. lookupShipment checks elleDorRepository for a local match and
 * calls setShipmentsArchived with false for it. It then always fetches the shipment remotely and
 * maps the outcome to a ShipmentSearchResult. The other methods write to TrackingSearchStateHolder
 * or set global TrackingAnalytics fields that later events read.
 */
package com.zendeno.tracking.search.camera.mvp

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import app.analytics2.FileStatus
import app.analytics2.IdentifierType
import app.analytics2.TrackingAnalytics
import app.analytics2.TrackingDirection
import com.zendeno.common.either.ApiError
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.search.ElleDorData
import contract.SearchSource
import contract.ElleDorModel
import core.ShipmentUtils
import dispatch.ApiResult
import kotlinx.coroutines.delay
import remoteconfig.TextLookup
import repository.ShipmentLookupResult
import repository.ElleDorRepository
import app.settings3.SettingsStore
import app.di.Direction
import state.TrackingSearchStateHolder
import app.tracking.sync.TrackingSyncManager
import app.tracking.sync.TrackingSyncRepository
import app.tracking3.TrackingSyncData

class ElleDorModelImpl(
    private val context: Context,
    private val elleDorRepository: ElleDorRepository,
    private val trackingUserDataRepository: TrackingSyncManager,
    private val trackingSyncerRepository: TrackingSyncRepository,
    private val stateHolder: TrackingSearchStateHolder,
    private val senderInfoCache: TextLookup,
    private val commonPreferences: SettingsStore,
) : ElleDorModel {

    /**
     * A null direction, or any value other than Incoming and Outgoing, is reported as Unknown.
     */
    private fun toAnalyticsDirection(direction: Direction?): TrackingDirection = when (direction) {
        Direction.Incoming -> TrackingDirection.Incoming
        Direction.Outgoing -> TrackingDirection.Outgoing
        else -> TrackingDirection.Unknown
    }

    override fun trackShipmentSearch(senderId: String?, serviceCode: String?, direction: Direction?) {
        val senderName = senderInfoCache.lookup(senderId)
        val countryCode = commonPreferences.userProfile.countryCode
        TrackingAnalytics.trackSearchSuccess(senderName, countryCode, toAnalyticsDirection(direction), serviceCode)
    }

    override fun updateExistingShipment(searchString: String, syncData: TrackingSyncData?, direction: Direction) {
        stateHolder.updateShipment(searchString, syncData, direction)
    }

    override fun storeShipment(searchString: String, syncData: TrackingSyncData) {
        stateHolder.saveShipment(searchString, syncData)
    }

    override fun storeSearchString(searchString: String) {
        stateHolder.saveSearchString(searchString)
    }

    /**
     * fileStatus is a global analytics field, so it stays set for every later TrackingAnalytics
     * event until it is written again.
     */
    override fun setShipmentExists(exists: Boolean) {
        TrackingAnalytics.fileStatus = if (exists) FileStatus.Exists else FileStatus.None
    }

    /**
     * The presenter's add-anyway path uses Stub, where a search string is stored without a found
     * shipment.
     */
    override fun setStubState() {
        TrackingAnalytics.fileStatus = FileStatus.Stub
    }

    override fun vibrate2() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // One-shot pulse of 100 ms at the default amplitude, used when a scanned barcode starts a
        // search.
        val vibrationEffect = VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
        vibrator.vibrate(vibrationEffect)
    }

    /**
     * The second value is the local match's direction; it is null when there is no local match or
     * the match has no direction, and the presenter then acts on the remote result.
     */
    override suspend fun lookupShipment(
        searchString: String,
        searchData: ElleDorData?,
    ): Pair<ShipmentSearchResult, Direction?> {
        val localShipment: ShipmentLookupResult? = elleDorRepository.search(searchString)

        // Every lookup waits 700 ms after the local search; delay is cancellable, so cancelling
        // the calling scope ends the lookup here.
        delay(700L)

        if (localShipment != null) {
            // This runs before the remote fetch, so the local shipment is updated even if the
            // fetch then fails.
            persistShipmentId(localShipment)
        }

        val result = findShipment(
            searchString = searchString,
            searchData = searchData,
        )
        return result to localShipment?.direction
    }

    /**
     * inputType is set first so the event sent by trackSearch carries the camera or manual source.
     */
    override fun startSearch(type: SearchSource) {
        TrackingAnalytics.inputType = toSearchSource(type)
        TrackingAnalytics.trackSearch()
    }

    /**
     * Found and Cached both pass their single shipment id with false to setShipmentsArchived; any
     * other subtype makes no call.
     */
    private suspend fun persistShipmentId(shipmentLookupResult: ShipmentLookupResult) {
        when (shipmentLookupResult) {
            is ShipmentLookupResult.Found -> {
                trackingUserDataRepository.setShipmentsArchived(
                    listOf(ShipmentId.of(shipmentLookupResult.shipmentId)),
                    false,
                )
            }
            is ShipmentLookupResult.Cached -> {
                trackingUserDataRepository.setShipmentsArchived(
                    listOf(ShipmentId.of(shipmentLookupResult.shipmentId)),
                    false,
                )
            }
            else -> {
                // Ignored
            }
        }
    }

    /**
     * The when has no else branch, so each new SearchSource value must be mapped here.
     */
    private fun toSearchSource(type: SearchSource): IdentifierType = when (type) {
        SearchSource.Camera -> IdentifierType.Barcode
        SearchSource.Manual -> IdentifierType.ParcelNumber
    }

    /**
     * Always fetches as Incoming, passing searchData's optional reference id and source, or nulls
     * when searchData is null.
     */
    private suspend fun findShipment(searchString: String, searchData: ElleDorData?): ShipmentSearchResult {
        val result = trackingSyncerRepository.fetchShipmentFromNtt(
            searchString,
            Direction.Incoming,
            searchData?.referenceId,
            searchData?.referenceSource,
            null,
        )
        return when (result) {
            is ApiResult.Failure -> result.error.toSearchFailure(searchString)
            is ApiResult.Success -> {
                val registeredPostCodes = elleDorRepository.loadRegisteredPostCodes()
                val recipientPostCode = result.value.shipment.consignee?.address?.postCode
                // Incoming when the consignee post code is among the registered post codes or the
                // product code passes isValidIdentifier. For example, post code 1234 with
                // registered codes [1234] gives Incoming. An unregistered code with an invalid
                // product code gives null.
                val direction = if (recipientPostCode in registeredPostCodes || ShipmentUtils.isValidIdentifier(result.value.shipment.productCode)) {
                    Direction.Incoming
                } else {
                    null
                }
                // copy replaces the direction from the fetch, so a null here clears it.
                ShipmentSearchResult.ShipmentFound(result.value.copy(direction = direction))
            }
        }
    }

    /**
     * Only ShipmentNotFound and network errors keep the search string. HTTP and parse errors,
     * along with CustomsError, BffError and FlexError, all become ShipmentSearchApiError.
     */
    private fun TrackingSyncError.toSearchFailure(searchString: String): ShipmentSearchResult = when (this) {
        is TrackingSyncError.ShipmentNotFound -> ShipmentSearchResult.ShipmentNotFound(searchString = searchString)
        is TrackingSyncError.NttApiError -> when (apiError) {
            ApiError.NetworkError -> ShipmentSearchResult.NoInternetConnection(searchString)
            is ApiError.FailedToParse -> ShipmentSearchResult.ShipmentSearchApiError
            is ApiError.HttpError -> ShipmentSearchResult.ShipmentSearchApiError
        }
        is TrackingSyncError.InvalidIdentifier -> ShipmentSearchResult.InvalidIdentifier
        is TrackingSyncError.CustomsError -> ShipmentSearchResult.ShipmentSearchApiError
        is TrackingSyncError.BffError -> ShipmentSearchResult.ShipmentSearchApiError
        is TrackingSyncError.FlexError -> ShipmentSearchResult.ShipmentSearchApiError
    }
}
