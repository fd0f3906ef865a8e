/*
 * Builds the list of pickup codes shown to the user from two database flows, and answers questions
 * about SysaLor availability, pickup locations, item types and tracking status by passing them to
 * the injected caches, services and repositories. The pickup flow joins the ready parcels with all
 * parcels converted to domain form and drops repeated equal lists. It then wraps the result in a
 * private flow whose collector groups the rows by item id and turns each group into one
 * PickupCode. Each emission runs sending-type, location-type, preference and proof-type lookups
 * once per item. getPickupCodeInfo reads the first value of that same flow.
 */
package tracking2

import android.content.Context
import app.sysalor.CollectLocationType
import com.zendeno.sysalor.api.SysaLorService
import com.zendeno.data.ItemId
import delivery.AccessMethod
import app.delivery2.JalleVanAccessCodeData
import app.jsoncache.sysalor.SysaLorLocationCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import app.location.PickupLocationRepository
import pickup.PickupAccessType
import app.pickup2.PickupCode
import app.pickup2.PickupCodeSource
import app.pickup2.PickupDatabaseSource
import app.pickup2.PickupServicePoint
import pickup.toDomainList
import app.pickup3.SelectPickupCodeData
import app.tracking3.IdentificationState
import pickupstate.fromApiParts
import app.preferences.OrderService
import remoteconfig.AdditionalServiceRules
import remoteconfig.ProofTypeRepository
import remoteconfig.SenderInfoCache
import remoteconfig.ServicePointFlowType
import remoteconfig.ServicePointRulesResolver
import remoteconfig.toProofType
import app.di.Direction
import app.tracking.state.TrackingCommonRepository

/**
 * pickupCodeDbManager and senderInfoCache are only used to build pickupFlow and are not stored as
 * fields. The private fields are read directly here or by the nested collector through the
 * repository reference it holds.
 */
internal class PickupCodeRepository(
    pickupCodeDbManager: PickupDatabaseSource,
    senderInfoCache: SenderInfoCache,
    private val context: Context,
    private val identificationLevelCache: ProofTypeRepository,
    private val locationRepository: PickupLocationRepository,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val preferencesRepository: OrderService,
    private val sysaLorCache: AdditionalServiceRules,
    private val sysaLorRepository: SysaLorService,
    private val sendingTypeCache: ServicePointRulesResolver,
) : PickupCodeSource {

    /**
     * combine emits again whenever either source emits, once both have emitted at least once. The
     * first list is concatenated with the converted second, so one item can appear in several
     * rows. distinctUntilChanged stops an unchanged list from repeating all the per-item lookups
     * in the collector.
     */
    override val pickupFlow: Flow<List<PickupCode>> = pickupCodeDbManager.readyParcelsFlow
        .combine(pickupCodeDbManager.allParcelsFlow) { isPickupReady, isActiveOrPresent ->
            isPickupReady + isActiveOrPresent.toDomainList()
        }.distinctUntilChanged()
        .let { ShipmentGroupFlow(it, pickupCodeDbManager, this, senderInfoCache) }

    /**
     * The answer comes only from the rules cache, using the service group code, the additional
     * service codes and the delivery country.
     */
    override fun isSysaLorAvailable(
        serviceGroupCode: String?,
        additionalServices: List<String>,
        deliveryCountryCode: String,
    ): Boolean =
        sysaLorCache.isAllowed(serviceGroupCode, additionalServices, deliveryCountryCode)

    override suspend fun fetchSysaLorDetails(itemId: String) =
        sysaLorRepository.fetchSysaLorDetails(itemId)

    /**
     * Waits for the first emission of pickupFlow, which runs the full grouping for every item.
     * Returns the shipment id (empty string when null) and the sender name of the matching item,
     * or null when no code has that item id.
     */
    override suspend fun getPickupCodeInfo(itemId: ItemId): Pair<String, String?>? =
        pickupFlow.first()?.find { it.itemId == itemId }?.let {
            Pair(
                it.shipmentId.orEmpty(),
                it.senderName,
            )
        }

    override suspend fun getTrackingStatus(itemId: String) =
        trackingCommonRepository.getTrackingStatus(itemId)

    /**
     * When the service returns null, the item is treated as DeliveryPoint.
     */
    override suspend fun getItemType(itemId: String): CollectLocationType =
        sysaLorRepository.getDeliveryLocationType(itemId) ?: CollectLocationType.DeliveryPoint

    override suspend fun getLocationInfo(servicePointId: String): PickupServicePoint? {
        // Refreshes the service point rather than reading a cached copy, and returns null when the
        // refresh yields nothing.
        val servicePoint = locationRepository.refreshServicePoint(servicePointId) ?: return null
        val servicePointAddress = servicePoint.address
        return PickupServicePoint(
            servicePointId = servicePoint.servicePointId,
            countryCode = servicePointAddress.countryCode,
            isPakkeboks = servicePoint.isPakkeboks,
            isGenericJalleVan = servicePoint.isGenericJalleVan,
            isJalleVan = servicePoint.isJalleVan,
            isCompactBox = servicePoint.isCompactBox,
            isBigBox = servicePoint.isBigBox,
            name = servicePoint.name,
            postalAddress = servicePointAddress.streetAddress,
        )
    }

    /**
     * The cache takes the distribution point id first and the country code second, the reverse of
     * this method's parameters.
     */
    override fun isCollectableAt(countryCode: String, distributionPointId: String): Boolean =
        sysaLorLocationCache.isSysaLorAvailable(distributionPointId, countryCode)

    /**
     * Each collect subscribes to the upstream with a new collector, so the grouping and lookups
     * run separately for every collector.
     */
    private class ShipmentGroupFlow(
        private val upstream: Flow<List<SelectPickupCodeData>>,
        private val pickupDatabase: PickupDatabaseSource,
        private val repository: PickupCodeRepository,
        private val senderInfoCache: SenderInfoCache,
    ) : Flow<List<PickupCode>> {
        override suspend fun collect(collector: FlowCollector<List<PickupCode>>) {
            upstream.collect(
                ShipmentGroupCollector(
                    downstream = collector,
                    pickupDatabase = pickupDatabase,
                    repository = repository,
                    senderInfoCache = senderInfoCache,
                ),
            )
        }
    }

    private class ShipmentGroupCollector(
        private val downstream: FlowCollector<List<PickupCode>>,
        private val pickupDatabase: PickupDatabaseSource,
        private val repository: PickupCodeRepository,
        private val senderInfoCache: SenderInfoCache,
    ) : FlowCollector<List<SelectPickupCodeData>> {

        /**
         * The first row of each group supplies the single-valued fields, while additional service
         * codes are gathered from every row with nulls skipped. For example, rows for item A with
         * codes X, null and Y give one PickupCode with [X, Y]. groupBy keeps first-appearance
         * order, so codes come out in the order each item first appears.
         */
        override suspend fun emit(value: List<SelectPickupCodeData>) {
            val pickupCodes = value.groupBy { it.itemId }.mapValues { (key, groupedParcels) ->
                val itemId = key
                val parcel = groupedParcels.first()
                val serviceGroupCode = parcel.serviceCode
                val additionalServiceCodes = groupedParcels.mapNotNull(SelectPickupCodeData::additionalServiceCode)
                val countryCode = parcel.consignorCountryCode

                val locationTypes = pickupDatabase.getLocationTypesForItem(itemId)
                // True only when the resolver returns SendFromServicePoint; any other result gives
                // false.
                val isSendFromServicePoint = repository.sendingTypeCache.getReturnType(
                    countryCode = countryCode,
                    serviceGroupCode = serviceGroupCode,
                    additionalServiceCodes = additionalServiceCodes,
                    locationTypes = locationTypes,
                ) == ServicePointFlowType.SendFromServicePoint

                // Read again for every item on every emission. When a mock level is set, its proof
                // type replaces the proof-type cache lookup below.
                val mockIdentificationLevel = repository.preferencesRepository.readData().mockIdentificationLevel

                // isTimeWindow needs both slot bounds. lockCodeReference is null unless both the
                // access code and the lock type are present. isVisibleToUser is always true for
                // codes built here.
                PickupCode(
                    itemId = itemId,
                    shipmentId = parcel.shipmentId,
                    senderName = getSenderName(parcel),
                    countryCode = parcel.deliveryLocationCountryCode,
                    isBringer = parcel.isEligibleForHomeDeliverySysaLor,
                    servicePointId = parcel.deliveryLocationId,
                    serviceGroupCode = serviceGroupCode,
                    additionalServiceCodes = additionalServiceCodes,
                    isArchived = parcel.isArchived,
                    recipientCountryCode = parcel.consigneeCountryCode,
                    hasHadHomeDelivery = parcel.hasHadHomeDelivery,
                    isTimeWindow = parcel.timeSlotFrom != null && parcel.timeSlotTo != null,
                    sysaLor = fromApiParts(
                        sysaLor = parcel.sysaLor,
                        sysaLorStatus = parcel.sysaLorStatus,
                        isShared = parcel.isShared,
                    ),
                    jalleVanKey = parcel.jalleVanKey,
                    identificationLevel = mockIdentificationLevel?.toProofType()
                        ?: repository.identificationLevelCache.getProofType(
                            itemId = itemId,
                            serviceGroupCode = serviceGroupCode,
                            additionalServiceCodes = additionalServiceCodes,
                            sysaLorCountry = parcel.deliveryLocationCountryCode,
                        ),
                    authenticatedVANumber = parcel.jallevanCode,
                    isPartOfPaBoxSubscription = parcel.subscriptionKey != null,
                    finnishShelfId = parcel.finnishShelfId,
                    identificationState = IdentificationState.fromCleveron(
                        cleveronPinCode = parcel.cleveronPinCode,
                        cleveronIdentification = parcel.cleveronIdentification,
                    ),
                    isPlacedInRetailJalleVan = parcel.isPlacedInRetailJalleVan,
                    outgoingQrCode = parcel.outgoingQrCode,
                    pkpReference = parcel.cuReference,
                    lockCodeReference = JalleVanAccessCodeData(
                        itemId,
                        parcel.jalleVanAccessCodeDataCode,
                        parcel.jalleVanAccessCodeDataLockType,
                    ).takeIf { parcel.jalleVanAccessCodeDataCode != null && parcel.jalleVanAccessCodeDataLockType != null },
                    servicePointAccessKey = parcel.servicePointAccessDataAccessKey,
                    servicePointAccessType = when (parcel.servicePointAccessDataAccessMethod) {
                        // Any other access method, including null, falls to the else branch and
                        // leaves the access type null.
                        AccessMethod.PinCodePlusQrCode -> PickupAccessType.PinCodePlusQrCode
                        AccessMethod.PinCodePlusBarCode -> PickupAccessType.PinCodePlusBarCode
                        AccessMethod.PinCode -> PickupAccessType.PinCode
                        else -> null
                    },
                    hasEmail = parcel.isConsigneeEmailExists,
                    hasPhoneNumber = parcel.isConsigneePhoneNumberExists,
                    isSendFromServicePoint = isSendFromServicePoint,
                    isVisibleToUser = true,
                    direction = parcel.direction,
                )
            }
            // One list is emitted downstream for each upstream list.
            downstream.emit(pickupCodes.values.toList())
        }

        /**
         * Precedence: consignee name (only for outgoing parcels with a QR code), then custom name,
         * custom sender name, the normalized consignor name, and finally the localized
         * unknown-sender text. For example, an incoming parcel with a QR code skips the consignee
         * name and tries customName first.
         */
        private fun getSenderName(parcel: SelectPickupCodeData): String {
            // For outgoing parcels with a QR code the consignee is shown instead of the sender
            val senderName = if (parcel.outgoingQrCode != null) parcel.consigneeName else null

            return senderName.takeIf { it != null && parcel.direction == Direction.Outgoing }
                ?: parcel.customName
                ?: parcel.customSenderName
                ?: senderInfoCache.normalizedLookup(parcel.consignorName)
                ?: repository.context.getString(R.string.parcel_info_sender_unknown)
        }
    }
}
