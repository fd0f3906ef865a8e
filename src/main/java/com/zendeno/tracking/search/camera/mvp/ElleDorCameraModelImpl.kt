/*
 * Backs the tracking search screen with lookups, analytics and device feedback. A barcode search
 * first asks the local repository whether the id is already tracked. It then waits briefly,
 * unarchives any local match, and fetches sync data from the network as an incoming shipment. The
 * outcome is mapped to a ShipmentSearchResult and returned with the direction of any local match.
 * The remaining methods push results into the shared ElleDorStateHolder or assign fields on the
 * global TrackingAnalytics object, and those assigned values persist across calls.
 */
package com.zendeno.tracking.search.camera.mvp

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.InputType
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsDirection
import com.zendeno.common.analytics.TrackingAnalyticsPostalCode
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.repository.TrackingSyncerRepository
import com.zendeno.tracking.repository.TrackingUserDataRepository
import com.zendeno.tracking.search.ElleDorData
import com.zendeno.tracking.search.repository.TrackingRepositorySearchResult
import com.zendeno.tracking.search.repository.ElleDorRepository
import com.zendeno.tracking.search.state.ElleDorStateHolder
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.delay

/**
 * One instance per fragment scope; the class keeps no mutable state of its own, so results live
 * only in stateHolder or TrackingAnalytics.
 */
@FragmentScoped
public class ElleDorCameraModelImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val searchRepository: ElleDorRepository,
    private val userDataRepository: TrackingUserDataRepository,
    private val syncerRepository: TrackingSyncerRepository,
    private val stateHolder: ElleDorStateHolder,
    private val senderInfoCache: SenderInfoCache,
    private val commonPreferences: CommonPreferences
) : ElleDorCameraModel {
    override fun setResultToState(searchString: String, syncData: TrackingSyncData) {
        stateHolder.setShipmentSearchResult(searchString, syncData)
    }

    public override suspend fun searchOnBarcode(
        searchString: String,
        elleDorData: ElleDorData?,
    ): Pair<ShipmentSearchResult, TrackingDirection?> {
        // Looked up before the network search so an already-tracked id can be reported with its
        // stored direction; null when nothing stored matches.
        val existingRepositorySearchResult: TrackingRepositorySearchResult? =
            searchRepository.hasShipmentOrItemWithId(searchString)

        // Suspends for 700 ms without blocking the thread; if the coroutine is cancelled during
        // the wait, delay throws CancellationException and neither unarchiving nor the network
        // search runs.
        delay(700L)

        // A local match is taken out of the archive before the network lookup, so it stays
        // unarchived even if that lookup fails.
        if (existingRepositorySearchResult != null) {
            unarchiveExistingShipment(existingRepositorySearchResult)
        }

        // The network search runs whether or not a local match was found.
        val shipmentSearchResult = resolveShipmentSearch(searchString, elleDorData)

        // The second value is null exactly when there was no local match.
        return Pair(shipmentSearchResult, existingRepositorySearchResult?.direction)
    }

    override fun addStubItemToState(searchString: String) {
        stateHolder.setStubItem(searchString)
    }

    public override fun setExistingShipmentToState(
        searchString: String,
        syncData: TrackingSyncData?,
        directionForExistingShipment: TrackingDirection,
    ) {
        stateHolder.setShipmentAlreadyExisting(
            searchString,
            syncData,
            directionForExistingShipment
        )
    }

    /**
     * Only stores the flag on the shared analytics object; nothing is logged here.
     */
    public override fun logTrackingHasPostalCode(hasPostalCode: Boolean) {
        TrackingAnalytics.postalCode = (
            if (hasPostalCode) {
                TrackingAnalyticsPostalCode.Exists
            } else {
                TrackingAnalyticsPostalCode.None
            }
        )
    }

    /**
     * Overwrites any Exists or None value set by logTrackingHasPostalCode, so whichever of the two
     * runs last wins.
     */
    public override fun logTrackingIsStub() {
        TrackingAnalytics.postalCode = TrackingAnalyticsPostalCode.Stub
    }

    public override fun logElleDor(type: InputDataType) {
        // Camera maps to Barcode and Manual to ParcelNumber, and it is assigned before logElleDor
        // runs.
        val inputType = toInputType(type)
        TrackingAnalytics.inputType = inputType
        TrackingAnalytics.logElleDor()
    }

    public override fun logElleDorSuccess(
        consignorName: String?,
        serviceCode: String?,
        autoDirection: TrackingDirection?,
    ) {
        // The raw consignor name is never passed on; only what the sender cache returns for it is
        // logged as sender.
        val senderNameForAnalytics = senderInfoCache.getSenderIfRecognizedAsCompany(consignorName)
        // A null or unmatched autoDirection is logged as Unknown through toAnalyticsDirection.
        TrackingAnalytics.logElleDorSuccess(
            sender = senderNameForAnalytics,
            countryCode = commonPreferences.country.countryCode,
            autoDirection = autoDirection.toAnalyticsDirection(),
            serviceCode = serviceCode,
        )
    }

    /**
     * The when is an expression with no else branch, so a new InputDataType value fails
     * compilation until it is mapped here.
     */
    private fun toInputType(type: InputDataType): InputType {
        return when (type) {
            InputDataType.Camera -> {
                InputType.Barcode
            }

            InputDataType.Manual -> {
                InputType.ParcelNumber
            }
        }
    }

    /**
     * Always queries as Incoming with no custom recipient name, forwarding the two optional fields
     * of elleDorData, both null when elleDorData is null.
     */
    private suspend fun resolveShipmentSearch(
        searchString: String,
        elleDorData: ElleDorData?,
    ): ShipmentSearchResult {

        // Incoming is set by default
        val trackingDirection = TrackingDirection.Incoming
        val trackingSyncResult = syncerRepository.getTrackingSyncData(
            searchString = searchString,
            direction = trackingDirection,
            sysaLor = elleDorData?.sysaLor,
            pakkeboksCode = elleDorData?.jalleVanCode,
            customRecipientName = null,
        )

        return when (trackingSyncResult) {
            is Either.Error -> {
                val trackingSyncError = trackingSyncResult.value
                when (trackingSyncError) {
                    is TrackingSyncError.ShipmentNotFound -> {
                        ShipmentSearchResult.ShipmentNotFound(searchString)
                    }

                    is TrackingSyncError.InvalidIdentifier -> ShipmentSearchResult.InvalidIdentifier

                    is TrackingSyncError.NttApiError -> {
                        // Only NetworkError becomes NoInternetConnection carrying the search
                        // string; HTTP and parse failures collapse into the generic API error like
                        // the remaining sync errors.
                        when (val error = trackingSyncError.error) {
                            ApiError.NetworkError -> {
                                ShipmentSearchResult.NoInternetConnection(searchString)
                            }

                            is ApiError.HttpError,
                            is ApiError.FailedToParse,
                                -> ShipmentSearchResult.ShipmentSearchApiError
                        }
                    }

                    is TrackingSyncError.BffError,
                    is TrackingSyncError.CustomsError,
                    is TrackingSyncError.FlexError,
                    is TrackingSyncError.UnknownNetworkError,
                        -> ShipmentSearchResult.ShipmentSearchApiError
                }
            }

            is Either.Success -> {
                // The direction is only kept when the consignee's postal code is an incoming one or the id is a letter slip
                val trackingSyncData = trackingSyncResult.value
                val postalCodes = searchRepository.getIncomingPostalCodes()

                // Example: a consignee post code found in the incoming list, or a letter-slip
                // shipment id, keeps Incoming; a shipment to any other post code with an ordinary
                // id gets direction null.
                val incoming =
                    postalCodes.contains(trackingSyncData.shipment.consignee?.address?.postCode) ||
                        validLetterSlip(trackingSyncData.shipment.shipmentId.id)

                // copy keeps the fetched data and replaces only its direction.
                ShipmentSearchResult.ShipmentFound(
                    syncData = trackingSyncData.copy(
                        direction =
                        if (incoming) {
                            trackingDirection
                        } else {
                            null
                        }
                    )
                )
            }
        }
    }

    /**
     * Null, and any value other than Incoming or Outgoing, maps to Unknown.
     */
    private fun TrackingDirection?.toAnalyticsDirection(): TrackingAnalyticsDirection =
        when (this) {
            TrackingDirection.Incoming -> TrackingAnalyticsDirection.Incoming
            TrackingDirection.Outgoing -> TrackingAnalyticsDirection.Outgoing
            else -> TrackingAnalyticsDirection.Unknown
        }

    /**
     * Both variants unarchive just the shipment id, passing false as the archive status; a new
     * variant added elsewhere needs its own branch here.
     */
    private suspend fun unarchiveExistingShipment(elleDorResult: TrackingRepositorySearchResult) {
        when (elleDorResult) {
            is TrackingRepositorySearchResult.SingleItemShipment -> {
                userDataRepository.setArchiveStatusForShipments(
                    listOf(elleDorResult.shipmentId),
                    false
                )
            }

            is TrackingRepositorySearchResult.MultiItemShipment -> {
                userDataRepository.setArchiveStatusForShipments(
                    listOf(elleDorResult.shipmentId),
                    false
                )
            }
        }
    }

    override fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // One 100 ms pulse at the device's default amplitude.
        vibrator.vibrate(
            VibrationEffect.createOneShot(
                100,
                VibrationEffect.DEFAULT_AMPLITUDE,
            )
        )
    }
}
