/*
 * Works out pickup status, a display name and a summary record for a shipment, using data read
 * through welnoNixManager. loadByKey calls fetchAndEvaluate, which reads the shipment details and
 * passes them to loadByItem. loadByItem either builds a synthetic return-to-service-point result
 * or asks jalraVexRepository, and it reports analytics when it succeeds. loadByKey then maps a
 * successful result with JalraVexMapper and mapSummary and stores it through updateShipmentRecord.
 * loadById builds its info from summary rows that loadTracking combines into one
 * ShipmentWithTrackingName.
 */
package app.resources

import app.delivery3.SendingTypeData
import app.delivery3.ShipmentWithTrackingName
import app.di.Direction
import app.dispatch.ApiResult
import app.logging2.DeliveryType
import parcel.PickupType
import parcel.JalraVexMapper
import parcel.JalraVexShipmentInfo
import parcel.ShipmentLoader
import parcel.SmallJalraVexObject
import app.jalravex.JalraVexRepository
import app.tracking.sync.ShipmentRemover
import kotlinx.coroutines.flow.first
import remoteconfig.CountryServiceFilter
import remoteconfig.ServicePointFlowType
import remoteconfig.ServicePointRulesResolver
import remoteconfig.TextLookup
import app.config3.RemoteConfigRepository
import tracking2.TrackingAnalyticsSyncer

/**
 * Implementation of [ShipmentLoader] that orchestrates reading/parsing
 * of tracking data and querying the pickup/return-pickup repositories.
 */
class ShipmentLoaderImpl(
    private val welnoNixManager: ShipmentRemover,
    private val senderInfoCache: TextLookup,
    private val sendingTypeCache: ServicePointRulesResolver,
    private val returnsEligibilityCache: CountryServiceFilter,
    private val jalraVexRepository: JalraVexRepository,
    private val trackingAnalyticsRepository: TrackingAnalyticsSyncer,
    private val remoteConfigRepository: RemoteConfigRepository
) : ShipmentLoader {

    /**
     * Load pickup status for a shipment using direct sending-type provided data.
     *
     * If the shipment is not eligible for pickup (e.g. some return flows) the
     * function returns a synthetic pickup object with
     * [PickupType.RETURN_TO_SERVICE_POINT].
     */
    override suspend fun loadByItem(sendingTypeData: SendingTypeData?): ApiResult<*> {
        // A null input or an Incoming direction skips all evaluation and ends at the Success(null)
        // below. In that case no repository call is made and no analytics are sent.
        if (sendingTypeData != null) {
            if (sendingTypeData.direction != Direction.Incoming) {
                val shipmentConsignorCountryCode = sendingTypeData.consignorCountryCode
                val shipmentServiceCode = sendingTypeData.serviceCode
                val shipmentEventCodes = sendingTypeData.eventCodes
                val shipmentAdditionalServiceCodes = sendingTypeData.additionalServiceCodes

                val returnType =
                    sendingTypeCache.getReturnType(
                        shipmentConsignorCountryCode,
                        shipmentServiceCode,
                        shipmentAdditionalServiceCodes,
                        shipmentEventCodes
                    )

                // The synthetic result needs three things at once: the service is not allowed for
                // the consignee country, the return type is ReturnToServicePoint, and the statuses
                // include "INFORMED". If isAllowedFor returns true, the repository is queried no
                // matter what the other two are.
                val pickupObj =
                    if (!returnsEligibilityCache.isAllowedFor(
                            sendingTypeData.serviceCode,
                            sendingTypeData.consigneeCountryCode
                        ) &&
                        returnType == ServicePointFlowType.ReturnToServicePoint &&
                        sendingTypeData.itemStatuses.contains("INFORMED")
                    ) {
                        ApiResult.Success(
                            SmallJalraVexObject(
                                instructionTypes = setOf(PickupType.RETURN_TO_SERVICE_POINT),
                                dates = null,
                                arrivalTime = null,
                                displayTime = null,
                                isAdditionalServiceEligible = true,
                                pickupDetails = null
                            )
                        )
                    } else {
                        // In every other case the result comes from the repository for this
                        // shipment id, and it may be a non-success ApiResult.
                        jalraVexRepository.getPickupStatus(sendingTypeData.shipmentId)
                    }

                // Analytics are sent only for success results, and non-success results are
                // returned unchanged without them.
                if (pickupObj is ApiResult.Success<*>) {
                    // The success value must be a SmallJalraVexObject or null. A non-null value of
                    // any other type makes this cast throw ClassCastException.
                    val resultObj = pickupObj.value as SmallJalraVexObject?
                    val shipmentType = mapShipment(
                        shipmentConsignorCountryCode,
                        shipmentServiceCode,
                        shipmentAdditionalServiceCodes,
                        shipmentEventCodes,
                        sendingTypeCache
                    )
                    // This is an exact set comparison. Only a set holding just
                    // RETURN_TO_SERVICE_POINT gives DROPOFF, so the synthetic result always does.
                    // A set with an extra type, or a null value, gives PICKUP.
                    val deliveryType: DeliveryType =
                        if (resultObj?.instructionTypes == setOf(PickupType.RETURN_TO_SERVICE_POINT)) {
                            DeliveryType.DROPOFF
                        }
                        else {
                            DeliveryType.PICKUP
                        }
                    trackingAnalyticsRepository.sendAnalyticsWithDetails(
                        shipmentId = sendingTypeData.shipmentId,
                        location = shipmentType,
                        deliveryType = deliveryType
                    )
                }
                // The caller gets the same result whether or not analytics were sent.
                return pickupObj
            }
        }

        return ApiResult.Success(null)
    }

    /**
     * Loads tracking from the local DB and builds the
     * [JalraVexShipmentInfo] for the shipment.
     */
    override suspend fun loadById(shipmentId: String): JalraVexShipmentInfo {
        // When loadTracking finds no rows, requireNotNull throws IllegalArgumentException instead
        // of returning info.
        val shipment = requireNotNull(loadTracking(shipmentId))
        // The name is chosen in order: the custom name, then the lookup of the consignee name,
        // then the raw shipment id.
        val userFriendlyName = shipment.customName
            ?: senderInfoCache.normalizedLookup(shipment.consigneeName)
            ?: shipmentId

        val shipmentType = mapShipment(
            shipment.consignorCountryCode,
            shipment.serviceCode,
            shipment.shipmentAdditionalServices,
            shipment.shipmentEventCodes,
            sendingTypeCache
        )

        // A missing consignor postal code or city becomes an empty string.
        return JalraVexShipmentInfo(
            userFriendlyName,
            shipment.consignorPostalCode ?: "",
            shipment.consignorCity ?: "",
            shipmentType
        )
    }

    /** Returns the first value of the remote-config delivery flow. */
    override suspend fun loadAll(): Any? {
        // This suspends until the flow emits. If the flow completes without emitting, first()
        // throws NoSuchElementException.
        return remoteConfigRepository.delivery.first()
    }

    /**
     * Loads tracking from DB, evaluates pickup status and persists the result into DB.
     */
    override suspend fun loadByKey(shipmentId: String) {
        // Both loads run before the null check. As a result, the evaluation, and any analytics it
        // sends, happens even when no name details exist.
        val trackingNameDetails = welnoNixManager.loadShipmentInfo(shipmentId)
        val trackingData = fetchAndEvaluate(shipmentId)

        if (trackingNameDetails == null) return

        // A non-success result or a null value leaves pickupObj null, which makes summaryData
        // null. updateShipmentRecord is still called, with the null summary.
        val pickupObj = (trackingData as? ApiResult.Success<*>)?.value as SmallJalraVexObject?
        val jalraVexData = pickupObj?.let { JalraVexMapper.toJalraVexData(it) }

        val summaryData = jalraVexData?.let {
            mapSummary(it, trackingNameDetails)
        }

        welnoNixManager.updateShipmentRecord(summaryData, trackingNameDetails)
    }

    /**
     * Internal helper that loads shipment details from DB and delegates to
     * [loadByItem]. Returns the raw [ApiResult] from repository/evaluation.
     */
    suspend fun fetchAndEvaluate(shipmentId: String): ApiResult<*> {
        // If the details come back null, loadByItem turns them into Success(null).
        val item = welnoNixManager.loadShipmentDetails(shipmentId)

        return loadByItem(item)
    }

    /**
     * Load shipment data from the local tracking DB and map it
     * to [ShipmentWithTrackingName]. Returns null when no shipment rows exist.
     */
    private suspend fun loadTracking(shipmentId: String): ShipmentWithTrackingName? {
        val item = welnoNixManager.loadShipmentSummary(shipmentId)

        // Scalar fields come only from the first row, and an empty row list makes the method
        // return null.
        val shipment = item.firstOrNull() ?: return null

        // Codes are gathered from every row in row order, with nulls dropped and duplicates kept.
        // For example, rows with codes A, null and A give [A, A].
        val addServiceCodes = item.mapNotNull { it.additionalServiceCode }
        val eventCodes = item.mapNotNull { it.eventCode }

        return ShipmentWithTrackingName(
            customName = shipment.customName,
            consigneeName = shipment.consigneeName,
            consignorCity = shipment.consignorCity,
            consignorPostalCode = shipment.consignorPostalCode,
            consignorCountryCode = shipment.consignorCountryCode,
            serviceCode = shipment.serviceCode,
            shipmentEventCodes = eventCodes,
            shipmentAdditionalServices = addServiceCodes,
            consigneeCountryCode = shipment.consigneeCountryCode
        )
    }
}
