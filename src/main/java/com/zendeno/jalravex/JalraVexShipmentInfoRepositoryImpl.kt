/*
 * Looks up instruction data for a shipment, builds display details for it, and stores the
 * looked-up data locally. The string-id overload of getJalraVexData loads SendingTypeData through
 * WelnoNixManager and passes it to the main overload. The main overload skips incoming or missing
 * data, may answer a legacy drop-off return locally, and otherwise asks JalraVexRepository; it
 * logs analytics only on success. getShipmentInfo reads joined shipment rows and resolves names
 * and service type through the caches. syncJalraVexData runs the lookup, then writes the result
 * under the shipment's search string.
 */
package com.zendeno.jalravex

import android.net.Uri
import com.zendeno.TrackingDirection
import com.zendeno.common.either.Either
import com.zendeno.data.SendingTypeData
import com.zendeno.data.ShipmentId
import com.zendeno.data.ShipmentWithTrackingName
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.repositories.TrackingAnalyticsRepository
import com.zendeno.jalravex.analytics.JalraVexAnalyticsReturnType
import com.zendeno.jalravex.data.InstructionType
import com.zendeno.jalravex.data.JalraVexApiError
import com.zendeno.jalravex.data.JalraVexShipmentInfo
import com.zendeno.jalravex.data.JalraVexShipmentInfoRepository
import com.zendeno.jalravex.data.SmallJalraVexObject
import com.zendeno.jalravex.data.toJalraVexData
import com.zendeno.common.either.success
import com.zendeno.jalravex.repository.JalraVexRepository
import com.zendeno.tracking.repository.WelnoNixManager
import kotlinx.coroutines.flow.first
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class declares only immutable injected references, so the single shared instance holds no
 * mutable state of its own.
 */
@Singleton
internal class JalraVexShipmentInfoRepositoryImpl @Inject constructor(
    private val welnoNixManager: WelnoNixManager,
    private val senderInfoCache: SenderInfoCache,
    private val sendingTypeCache: SendingTypeCache,
    private val returnsEligibilityCache: ReturnsEligibilityCache,
    private val jalraVexRepository: JalraVexRepository,
    private val trackingAnalyticsRepository: TrackingAnalyticsRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
) : JalraVexShipmentInfoRepository {
    /**
     * Scalar fields come from the first joined row only, while additional service codes and event
     * codes are gathered from every row with nulls dropped and duplicates kept; no rows gives
     * null.
     */
    private suspend fun getShipmentAndTrackingName(shipmentId: ShipmentId): ShipmentWithTrackingName? {
        val joinedShipmentEntities = welnoNixManager.getShipmentAndTrackingName(shipmentId)
        return joinedShipmentEntities.firstOrNull()?.let { joinedShipmentEntity ->
            val senderCustomName = joinedShipmentEntity.customName
            val senderCountryCode = joinedShipmentEntity.consignorCountryCode

            val customerServiceCode = joinedShipmentEntity.serviceCode
            // For example, rows with additional codes A, null and A yield the list [A, A].
            val additionalServices = joinedShipmentEntities.mapNotNull { it.additionalServiceCode }
            val shipmentEventCodes = joinedShipmentEntities.mapNotNull { it.eventCode }

            val destinationCountry = joinedShipmentEntity.consigneeCountryCode

            val consigneeName = joinedShipmentEntity.consigneeName

            val senderCity = joinedShipmentEntity.consignorCity
            val senderPostalCode = joinedShipmentEntity.consignorPostalCode

            ShipmentWithTrackingName(
                consignorCountryCode = senderCountryCode,
                customName = senderCustomName,
                consigneeName = consigneeName,
                shipmentEventCodes = shipmentEventCodes,
                shipmentAdditionalServices = additionalServices,
                serviceCode = customerServiceCode,
                deliveryCountryCode = destinationCountry,
                consignorCity = senderCity,
                consignorPostalCode = senderPostalCode,
            )
        }
    }

    override suspend fun getJalraVexData(
        sendingTypeData: SendingTypeData?,
    ): Either<JalraVexApiError, SmallJalraVexObject?> {
        // This early Success(null) returns before the analytics block, so incoming shipments and
        // missing data are never logged.
        if (sendingTypeData == null || sendingTypeData.direction == TrackingDirection.Incoming) return Either.Success(null)
        val sendingType = sendingTypeCache.getSendingType(
            consignorCountryCodeAlpha2 = sendingTypeData.consignorCountryCode,
            serviceCode = sendingTypeData.serviceCode,
            additionalServiceCodes = sendingTypeData.additionalServiceCodes,
            eventCodes = sendingTypeData.eventCodes,
        )

        // The flag is true only when the returns-eligibility cache rejects the service and country
        // pair and the sending type is ReturnToServicePoint; an eligible shipment always goes to
        // the API.
        val shipmentComesFromLegacyDropOffReturnSearch = !returnsEligibilityCache.isEligibleShipment(
            serviceCode = sendingTypeData.serviceCode,
            deliveryCountryCode = sendingTypeData.consigneeCountryCode
        ) && sendingType == SendingType.ReturnToServicePoint

        // Legacy drop-off returns with an informed item go to a service point without asking the API
        val result: Either<JalraVexApiError, SmallJalraVexObject?>? = if (shipmentComesFromLegacyDropOffReturnSearch) {
            // The match is exact and case-sensitive; an empty status list gives false, so the
            // shipment falls through to the API call.
            val informedItemStatus = sendingTypeData.itemStatuses.any { it == "INFORMED" }

            if (informedItemStatus) {
                Either.Success(
                    SmallJalraVexObject(
                        instructionTypes = setOf(
                            InstructionType.RETURN_TO_SERVICE_POINT,
                        ),
                        pickupFromSenderTimeSlot = null,
                        selectedLocality = null,
                        selectedAccessCode = null,
                        proofOfPickupRequired = false,
                        cancellationLink = null,
                    )
                )
            } else null
        } else null

        // The repository is called whenever the local shortcut produced null, which covers
        // non-legacy shipments and legacy ones with no INFORMED status.
        val finalResult = result ?: jalraVexRepository.getSmallJalraVexTreeForShipmentId(
            shipmentId = sendingTypeData.shipmentId.id
        )

        // Only successes are logged, and this includes locally built results; API errors are
        // returned without an analytics event.
        if (finalResult is Either.Success) {
            trackingAnalyticsRepository.logHasReceivedJalraVexData(
                shipmentId = sendingTypeData.shipmentId.id,
                serviceType = resolveServiceType(
                    senderCountryCode = sendingTypeData.consignorCountryCode,
                    serviceCode = sendingTypeData.serviceCode,
                    additionalServiceCodes = sendingTypeData.additionalServiceCodes,
                    eventCodes = sendingTypeData.eventCodes,
                    sendingTypeCache = sendingTypeCache,
                ),
                returnType = if (finalResult.value?.instructionTypes == setOf(InstructionType.RETURN_TO_SERVICE_POINT)) {
                    JalraVexAnalyticsReturnType.DROPOFF
                } else {
                    JalraVexAnalyticsReturnType.PICKUP
                },
            )
        }

        return finalResult
    }

    override suspend fun getJalraVexData(shipmentId: String): Either<JalraVexApiError, SmallJalraVexObject?> {
        // If this lookup yields null, the other overload returns Success(null) without calling the
        // API.
        val sendingTypeData = welnoNixManager.getSendingTypeData(shipmentId = ShipmentId(shipmentId))

        return getJalraVexData(sendingTypeData = sendingTypeData)
    }

    override suspend fun getShipmentInfo(shipmentId: String): JalraVexShipmentInfo {
        // requireNotNull throws IllegalArgumentException when the shipment has no joined rows, so
        // callers must pass a stored shipment id.
        val shipmentAndTrackingName = requireNotNull(getShipmentAndTrackingName(shipmentId = ShipmentId(shipmentId)))
        return JalraVexShipmentInfo(
            prettifiedRecipientName = shipmentAndTrackingName.customName ?: senderInfoCache.getSenderNameOrSame(shipmentAndTrackingName.consigneeName) ?: shipmentId,
            consignorPostalCode = shipmentAndTrackingName.consignorPostalCode ?: "",
            consignorCity = shipmentAndTrackingName.consignorCity ?: "",
            jalraVexServiceType = resolveServiceType(
                senderCountryCode = shipmentAndTrackingName.consignorCountryCode,
                serviceCode = shipmentAndTrackingName.serviceCode,
                additionalServiceCodes = shipmentAndTrackingName.shipmentAdditionalServices,
                eventCodes = shipmentAndTrackingName.shipmentEventCodes,
                sendingTypeCache = sendingTypeCache,
            ),
        )
    }

    override suspend fun jalraVexPackingInstructionsUrl(): Uri {
        // first() suspends until the flow emits and then takes only that one value, so later
        // config changes are not seen by this call.
        return remoteConfigRepository.localizedJalraVexInstructionsFlow.first()
    }

    override suspend fun syncJalraVexData(shipmentId: String) {
        val searchString = welnoNixManager.getSearchStringForShipmentId(ShipmentId(shipmentId))
        // The lookup runs even when the search string is null, so the analytics event in
        // getJalraVexData is still logged for shipments that are never persisted.
        val jalraVexResult = getJalraVexData(shipmentId)
        // Without a search string there is no key to store under, so nothing is written.
        if (searchString == null) return
        // When success() gives null or the success value is null, maybeJalraVexData is null and is
        // still passed to insert-or-replace.
        val maybeJalraVexData = jalraVexResult.success()?.toJalraVexData()?.toPersistedJalraVexData(searchString)
        welnoNixManager.performJalraVexDataInsertOrReplace(
            jalraVexData = maybeJalraVexData,
            searchString = searchString,
        )
    }
}
