/*
 * Merges incoming and outgoing pickup-code rows from the database into one PickupCodeData per
 * item. It also forwards item-level lookups and SysaLor operations to other repositories and
 * caches. pickupCodeDataFlow combines two database flows and drops repeated equal lists. It then
 * groups rows by item id and builds each record from the group's first row, plus the additional
 * service codes of every row. Display name, identification level and sending type come from caches
 * and preferences, read again on each emission. The other members only wrap String ids in ItemId
 * or pass arguments by name to one dependency, and keep no state of their own.
 */
package com.zendeno.repositories

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.sysalor.api.DeleteSysaLorError
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.common.either.Either
import com.zendeno.common.data.CountryCode
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.IdentificationLevelCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.toIdentificationLevel
import com.zendeno.location.LocationRepository
import com.zendeno.persistence.JalleVanAccessCodeData
import com.zendeno.persistence.ServicePointAccessDataAccessMethod
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.getSysaLor
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.pickupcode.repository.AccessCodeMethod
import com.zendeno.tracking.pickupcode.repository.PickupCodeData
import com.zendeno.tracking.pickupcode.repository.PickupCodeDbManager
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import com.zendeno.tracking.pickupcode.repository.PickupServicePoint
import com.zendeno.tracking.pickupcode.repository.toSelectPickupCodeData
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * pickupCodeDbManager and senderInfoCache are not stored as fields; only the flow's lambdas
 * capture them. The flow is built once at construction, but it is cold, so each collector runs its
 * own database collection and mapping.
 */
@Singleton
class PickupCodeRepositoryImpl @Inject internal constructor(
    pickupCodeDbManager: PickupCodeDbManager,
    senderInfoCache: SenderInfoCache,
    @ApplicationContext private val context: Context,
    private val identificationLevelCache: IdentificationLevelCache,
    private val locationRepository: LocationRepository,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val preferencesRepository: PreferencesRepository,
    private val sysaLorCache: SysaLorCache,
    private val sysaLorRepository: SysaLorRepository,
    private val sendingTypeCache: SendingTypeCache
) : PickupCodeRepository {
    /**
     * combine emits whenever either source emits, but only after both have emitted once. Outgoing
     * rows are converted to the incoming row type and appended after the incoming ones. groupBy
     * keeps first-occurrence order, so the output follows the first row of each item. For example,
     * rows [A with code X, A with code Y, B with null] become two records: A with
     * additionalServices [X, Y] and B with an empty list.
     */
    override val pickupCodeDataFlow: Flow<List<PickupCodeData>> =
        combine(
            pickupCodeDbManager.pickupCodeData,
            pickupCodeDbManager.pickupCodeDataOutgoing
        ) { incomingList, outgoingList ->
            incomingList + outgoingList.toSelectPickupCodeData()
        }
            .distinctUntilChanged()
            .map { selectPickupCodeList ->
                selectPickupCodeList.groupBy { it.itemId }
                    .mapValues { (itemId, selectPickupCodeList) ->
                        val selectPickupCode = selectPickupCodeList.first()
                        // Null codes are dropped and repeated codes are kept, so an item whose
                        // only row has a null code gets an empty list.
                        val additionalServiceCodes = selectPickupCodeList.mapNotNull { it.additionalServiceCode }
                        // Every field except the additional service codes comes from the first row
                        // alone, so other rows of the same item cannot change it. Some fields are
                        // derived. Flex delivery needs both time-slot bounds. Ownership means a
                        // non-null subscription key. Generic box codes are built only when both
                        // the code and the lock type are present.
                        val serviceCode = selectPickupCode.serviceCode
                        val consignorCountryCode = selectPickupCode.consignorCountryCode
                        // This is queried per item on every emission and feeds only the
                        // sending-type lookup below.
                        val itemEventCodes = pickupCodeDbManager.getItemEventCodes(itemId)
                        // Read per item on every emission. When a mock identification level is
                        // set, it replaces the cache lookup for every item. A change to
                        // preferences alone does not cause a new emission, because only the two
                        // database flows trigger one.
                        val preferences = preferencesRepository.currentPreferences()
                        // isForSysaLor is always true for data built here.
                        PickupCodeData(
                            itemId = itemId,
                            shipmentId = selectPickupCode.shipmentId,
                            name = selectPickupCode.consigneeName.takeIf {
                                // The consignee name is used only for an outgoing item that has a
                                // QR code. Otherwise the chain falls through to the custom name,
                                // the custom sender name, and then the sender cache result for the
                                // consignor name. The last fallback is the translated
                                // unknown-sender string. For example, an incoming item with no
                                // custom names shows whatever the cache returns for its consignor
                                // name.
                                selectPickupCode.outgoingQrCode != null &&
                                    selectPickupCode.direction == TrackingDirection.Outgoing
                            }
                                ?: selectPickupCode.customName
                                ?: selectPickupCode.customSenderName
                                ?: senderInfoCache.getSenderNameOrSame(selectPickupCode.consignorName)
                                ?: context.getString(com.zendeno.common.translations.R.string.tracking_details_parcel_info_sender_unknown),
                            deliveryLocationCountryCode = selectPickupCode.deliveryLocationCountryCode,
                            isEligibleForHomeDeliverySysaLor = selectPickupCode.isEligibleForHomeDeliverySysaLor,
                            deliveryLocationId = selectPickupCode.deliveryLocationId,
                            serviceCode = serviceCode,
                            additionalServices = additionalServiceCodes,
                            isArchived = selectPickupCode.isArchived,
                            consigneeCountryCode = selectPickupCode.consigneeCountryCode,
                            hasHadHomeDelivery = selectPickupCode.hasHadHomeDelivery,
                            isFlexDeliveryToRecipient = selectPickupCode.timeSlotFrom != null &&
                                selectPickupCode.timeSlotTo != null,
                            sysaLor = getSysaLor(
                                code = selectPickupCode.sysaLor,
                                status = selectPickupCode.sysaLorStatus,
                                isShared = selectPickupCode.isShared
                            ),
                            boxQRCode = selectPickupCode.jalleVanKey,
                            identificationLevel = preferences.mockIdentificationLevel
                                ?.toIdentificationLevel()
                                ?: identificationLevelCache.getIdentificationLevel(
                                    itemId = itemId.id,
                                    serviceCode = serviceCode,
                                    additionalServices = additionalServiceCodes,
                                    countryCode = selectPickupCode.deliveryLocationCountryCode?.let(::CountryCode)
                                ),
                            sydaTixPinCode = selectPickupCode.jallevanCode,
                            isShipmentOwnedByUser = selectPickupCode.subscriptionKey != null,
                            finnishShelfId = selectPickupCode.finnishShelfId,
                            cleveronData = CleveronData.create(
                                pinCode = selectPickupCode.cleveronPinCode,
                                identification = selectPickupCode.cleveronIdentification
                            ),
                            isPlacedInRetailJalleVan = selectPickupCode.isPlacedInRetailJalleVan,
                            outgoingQrCode = selectPickupCode.outgoingQrCode,
                            cuReference = selectPickupCode.cuReference,
                            genericJalleVanCodes = JalleVanAccessCodeData(
                                itemId = itemId,
                                code = selectPickupCode.jalleVanAccessCodeDataCode,
                                lockType = selectPickupCode.jalleVanAccessCodeDataLockType
                            ).takeIf { selectPickupCode.jalleVanAccessCodeDataCode != null && selectPickupCode.jalleVanAccessCodeDataLockType != null },
                            servicePointAccessDataAccessKey = selectPickupCode.servicePointAccessDataAccessKey,
                            servicePointAccessDataAccessMethod = when(selectPickupCode.servicePointAccessDataAccessMethod) {
                                // Maps the persistence enum onto the repository's
                                // AccessCodeMethod. Any other value, including null, gives a null
                                // method.
                                ServicePointAccessDataAccessMethod.PinCodePlusQrCode -> AccessCodeMethod.PinCodePlusQrCode
                                ServicePointAccessDataAccessMethod.PinCodePlusBarCode -> AccessCodeMethod.PinCodePlusBarCode
                                ServicePointAccessDataAccessMethod.PinCode -> AccessCodeMethod.PinCode
                                else -> null
                            },
                            consigneeEmailExists = selectPickupCode.consigneeEmailExists,
                            consigneePhoneNumberExists = selectPickupCode.consigneePhoneNumberExists,
                            sendingTypeIsSendFromServicePoint = sendingTypeCache.getSendingType(
                                consignorCountryCodeAlpha2 = consignorCountryCode,
                                serviceCode = serviceCode,
                                additionalServiceCodes = additionalServiceCodes,
                                eventCodes = itemEventCodes,
                            ) == SendingType.SendFromServicePoint,
                            isSharingEnabled = true,
                            direction = selectPickupCode.direction,
                        )
                    }
                    .values
                    .toList()
            }

    /**
     * Converts the raw id to ItemId and returns the common repository's answer unchanged,
     * including null.
     */
    override suspend fun getBoxOuterDoorLockType(itemId: String): BoxOuterDoorLockType? =
        trackingCommonRepository.getBoxOuterDoorLockType(ItemId(itemId))

    /**
     * When the SysaLor repository has no type for the item, the result falls back to
     * DeliveryPoint, so callers never see null.
     */
    override suspend fun getSysaLorType(itemId: String): SysaLorType =
        sysaLorRepository.getSysaLorType(ItemId(itemId)) ?: SysaLorType.DeliveryPoint

    /**
     * Returns null when the database holds no delivery service point for the item. Otherwise the
     * fields are copied over, and the country code and street line are read from the point's
     * address.
     */
    override suspend fun getItemDeliveryServicePoint(itemId: String): PickupServicePoint? =
        locationRepository.getItemDeliveryServicePointFromDb(itemId)?.let { servicePoint ->
            PickupServicePoint(
                servicePointId = servicePoint.servicePointId,
                countryCode = servicePoint.address.countryCode,
                isPakkeboks = servicePoint.isPakkeboks,
                isGenericJalleVan = servicePoint.isGenericJalleVan,
                // Code parcel boxes are the Pakkeboks/generic boxes, SydaTix boxes the compact ones.
                isCodeJalleVan = servicePoint.isJalleVan,
                isSydatix = servicePoint.isCompactBox,
                isBigBox = servicePoint.isBigBox,
                name = servicePoint.name,
                address = servicePoint.address.streetLine
            )
        }

    /**
     * The arguments are passed by name, so the cache's parameter order does not matter here.
     */
    override fun isAllowedLocationForSysaLor(countryCode: String, distributionPointId: String): Boolean =
        sysaLorLocationCache.isAllowedLocationForSysaLor(
            distributionPointId = distributionPointId,
            countryCode = countryCode
        )

    /**
     * The service code may be null and is passed on as it is, along with the full
     * additional-service list.
     */
    override fun isSignable(serviceCode: String?, additionalServices: List<String>, deliveryCountryCode: String): Boolean =
        sysaLorCache.isSignable(
            serviceCode = serviceCode,
            additionalServices = additionalServices,
            deliveryCountryCode = deliveryCountryCode
        )

    /**
     * The Either from the SysaLor repository is returned as it is, so a failed deletion reaches
     * callers as its DeleteSysaLorError side.
     */
    override suspend fun deleteSysaLor(itemId: String): Either<DeleteSysaLorError, Unit> =
        sysaLorRepository.deleteSysaLor(ItemId(itemId))
}
