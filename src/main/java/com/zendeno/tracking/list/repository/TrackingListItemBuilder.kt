/*
 * Turns flat query rows into one TrackingItemData per item, for the active list and for the
 * archive. buildActiveItems reads list-wide flags, toggles and config once, then for each item id
 * group consults the location repository, the event table and the remote-config caches to derive
 * pickup, signing, returns, customs and reservation fields; it is a suspend function, and the
 * toggles flow is awaited with first(). buildArchivedItems takes its flags as parameters and fills
 * most location, box and signing fields with false, null or empty values. Both builders count the
 * items of a shipment the same way, as the number of distinct other-item ids among an item's rows.
 */
package com.zendeno.tracking.list.repository

import com.zendeno.TrackingDirection
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.data.AttemptedDeliveryType
import com.zendeno.data.ReturnCodeType
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringType
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.jsoncache.remoteconfig.toIdentificationLevel
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository
import com.zendeno.location.toDistributionPointType
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection
import com.zendeno.persistence.queries.SelectArchivedItems
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.TrackingCustomsViewData
import com.zendeno.tracking.common.data.asBoxReservationMode
import com.zendeno.tracking.common.data.asBoxReservationSize
import com.zendeno.tracking.common.data.asBoxReservationStatus
import com.zendeno.tracking.common.data.getFlexData
import com.zendeno.tracking.common.data.getJalraVexData
import com.zendeno.tracking.common.data.getSysaLor
import com.zendeno.tracking.common.data.toStatus
import com.zendeno.tracking.common.data.toTrackingCustomsState
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.ui.images.attemptedDeliveryEventCodes
import com.zendeno.tracking.common.ui.images.calcAttemptedDeliveryType
import java.util.Locale
import kotlinx.coroutines.flow.first
import org.threeten.bp.Instant

/**
 * Turns the rows of the active-list query into one [TrackingItemData] per item. The query repeats
 * an item once per other item of its shipment and per additional service, so rows are grouped by
 * item id: scalar columns come from the first row of a group, tokens, service codes and the item
 * count are gathered over all its rows (as the details item is built from its rows). Items keep
 * the order in which the query first returns them.
 */
suspend fun buildActiveItems(
    items: List<SelectActiveListItemsWithDirection>,
    locationRepository: LocationRepository,
    senderInfoCache: SenderInfoCache,
    preferences: Preferences,
    featureToggleRepository: FeatureToggleRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    commonPreferences: CommonPreferences,
    sysaLorLocationCache: SysaLorLocationCache,
    sysaLorCache: SysaLorCache,
    customsPaymentCache: CustomsPaymentCache,
    defaultEtaStringCache: DefaultEtaStringCache,
    trackingListDbManager: TrackingListDbManager,
    commonRepository: TrackingCommonRepository,
    jalleVanConfigRepository: JalleVanConfigRepository,
    sendingTypeCache: SendingTypeCache,
    returnsEligibilityCache: ReturnsEligibilityCache,
    returnsCache: ReturnsCache,
): List<TrackingItemData> {
    // An empty input returns before any preference, toggle or config read, so an empty list does
    // no lookups at all.
    if (items.isEmpty()) return emptyList()

    // Read once per list, shared by every item.
    val isLoggedIn = encryptedPreferencesRepository.isLoggedIn()
    val isLevelledUp = encryptedPreferencesRepository.isLevelledUp()
    val labellessReturnsEnabled = featureToggleRepository.labellessReturnsEnabled()
    // The lahiboksi and big box toggles are inverted into disabled flags, the form in which
    // TrackingItemData takes them.
    val isLahiboksiFeatureDisabled = !featureToggleRepository.lahiboksiEnabled()
    val isBigBoxFeatureDisabled = !featureToggleRepository.bigBoxEnabled()
    val isSharingEnabled = featureToggleRepository.sydatixLetOthersCollectEnabled()
    val customsSoftDeadlineDays = featureToggleRepository.customsSoftDeadlineDays()
    // first() suspends until the toggles flow emits once and uses that snapshot; later emissions
    // do not change the list built in this call.
    val isDeliveryImageEnabled = featureToggleRepository.featureTogglesFlow.first().isDeliveryImageEnabled
    // The repository is invoked once, and that one config answers isHandoverEnabled for every item
    // of the list.
    val jalleVanConfig = jalleVanConfigRepository()
    // The user's country is the fallback consignor country for handover, the delivery country for
    // returns eligibility, and each item's userSelectedCountry.
    val country = commonPreferences.country

    // groupBy only creates a group for a key it has seen, so every group holds at least one row
    // and rows.first() cannot throw.
    return items.groupBy { it.itemId }.values.map { rows ->
        val row = rows.first()
        // Codes are deduplicated because one code repeats on every row of the group; rows without
        // an additional service give null and are dropped.
        val additionalServiceCodes = rows.mapNotNull { it.additionalServiceCode }.distinct()
        val sydaTixTokens = rows.mapNotNull { it.sydaTixToken }.distinct()
        // A set, because it is only used for membership tests when deciding whether every SydaTix
        // token has been consumed.
        val consumedTokens = rows.mapNotNull { it.consumedToken }.toSet()
        val boxTokens = rows.mapNotNull { it.boxToken }.distinct()
        // Null counts as one distinct value. Example: rows whose other item ids are A, A, B, B
        // (two items, each repeated for two services) give 2; rows where every id is null give 1.
        val itemCount = rows.map { it.otherItemIdInShipment }.toSet().size
        // Events are fetched with one query per item; their codes feed customs payment readiness
        // and the sending type, and the whole list, sorted by event time, feeds
        // attemptedDeliveryType.
        val events = trackingListDbManager.selectEventsForItemId(row.itemId)
        val eventCodes = events.map { it.eventCode }
        // The delivery service point stored for the item; when it is null, every flag read from it
        // below is false and hasServicePointData is false.
        val servicePoint = locationRepository.getItemDeliveryServicePointFromDb(row.itemId.id)

        // Same rule as the details item: handover, QR returns or returns eligibility, or any id
        // that is not a letter slip.
        val isHandoverEnabled = jalleVanConfig.isHandoverEnabled(
            countryCode = row.consignorCountryCode ?: country.countryCode,
            serviceCode = row.serviceCode,
            additionalServiceCodes = additionalServiceCodes
        )
        // The || chain stops at the first true test, so the QR return cache and the letter slip
        // check run only when the earlier tests are false; the result is read only when building
        // jalraVexData for outgoing items.
        val isReturnsEligible = returnsEligibilityCache.isEligibleShipment(
            serviceCode = row.serviceCode,
            deliveryCountryCode = country.countryCode
        ) || isHandoverEnabled || returnsCache.isServiceCodeEligibleForQrCodeReturn(
            serviceCode = row.serviceCode,
            consignorCountryCode = row.consignorCountryCode
        ) || !row.itemId.id.validLetterSlip()

        // Localized name of an unsupported flex mode: the device language, else English.
        val localizedFlexName = (
            rows.firstOrNull {
                // Only the device-language match requires a non-null name; the English fallback
                // takes the first English row even if its name is null. Example: device language
                // sv, an sv row with a null name and an en row named Home give Home.
                it.unsupportedFlexModeOfDeliveryLanguage == Locale.getDefault().language &&
                    it.localizedUnsupportedFlexModeOfDelivery != null
            } ?: rows.firstOrNull { it.unsupportedFlexModeOfDeliveryLanguage == "en" }
            )?.localizedUnsupportedFlexModeOfDelivery

        // Computed once per item and reused for both isCleveronSignable and canSignWithBankId.
        val isSysaLorSignable = sysaLorCache.isSignable(row.serviceCode, additionalServiceCodes, row.consigneeCountryCode)
        // A non-null result marks the item as at Cleveron and counts as pickup data; only its
        // BankId form can make the item Cleveron-signable.
        val cleveronData = CleveronData.create(
            pinCode = row.cleveronPinCode,
            identification = row.cleveronIdentification
        )
        val isAtPakkeboks = servicePoint?.isPakkeboks == true
        val isAtMyBox = servicePoint?.isMyBox == true
        val isAtBigBox = servicePoint?.isBigBox == true
        // Any row carrying a token, or a reservation timestamp, marks the item as at SydaTix, even
        // when no service point is known.
        val isAtSydaTix = sydaTixTokens.isNotEmpty() || row.sydaTixReservationTimeStamp != null
        val jalleVanCode = row.jallevanCode
        // With the developer mock enabled, every item gets the code and status from preferences;
        // only the shared flag still comes from the row, defaulting to false.
        val sysaLor = if (preferences.sysaLorDevSettings.mockEnabled) {
            SysaLor(
                code = preferences.sysaLorDevSettings.mockCode,
                status = preferences.sysaLorDevSettings.mockStatus.toStatus(),
                isShared = row.isShared ?: false
            )
        } else {
            getSysaLor(row.sysaLor, row.sysaLorStatus, row.isShared)
        }

        // Some fields below combine rows or fall back. hasConsumedAllSydaTixCredentials first
        // requires at least one token, because all() on an empty list is true; tokens t1 and t2
        // with only t1 consumed give false. canSignWithBankId passes the location check whenever
        // the delivery location id or country is missing, so only a known location can refuse
        // signing. A null returnCodeType becomes ordinal 0, and itemCountByCartId falls back to
        // itemCount when the repository returns null.
        TrackingItemData(
            itemId = row.itemId,
            shipmentId = row.shipmentId,
            customName = row.customName,
            customRecipientName = row.customRecipientName,
            customSenderName = row.customSenderName,
            lastValidStatus = row.lastValidEventStatus,
            statusBody = row.itemStatusBody,
            manuallyMarkedAsDelivered = row.manuallyMarkedAsDelivered,
            isArchived = row.isArchived,
            hasBeenAutoArchived = false,
            archiveDate = null,
            shipmentEta = row.shipmentEta,
            shipmentStatisticalEta = row.shipmentStatisticalEta,
            dateAdded = row.dateAdded,
            hasServicePointData = servicePoint != null,
            isLoggedIn = isLoggedIn,
            servicePointId = servicePoint?.servicePointId ?: row.deliveryLocationId,
            servicePointCountryCode = servicePoint?.address?.countryCode ?: row.deliveryLocationCountryCode,
            servicePointName = servicePoint?.name,
            isTheServicePointAStore = row.isTheServicePointAStore,
            flexData = if (row.direction == TrackingDirection.Incoming) {
                // Flex data is built only for incoming items and jalraVex data only for outgoing
                // ones, so an item has at most one of the two; the unattended locality highlight
                // wins over the attended one.
                getFlexData(
                    direction = row.direction,
                    flexSelectionMode = row.flexSelectionMode,
                    distributionPointDeliveryType = row.flexDistributionPointDeliveryType,
                    distributionPointName = row.flexDistributionPointName,
                    distributionPointId = row.flexDistributionPointId,
                    unsupportedModeOfDelivery = row.unsupportedModeOfDelivery,
                    timeSlotFrom = row.timeSlotFrom,
                    timeSlotTo = row.timeSlotTo,
                    flexReturnDate = row.flexReturnDate,
                    fallbackUrl = row.fallbackUrl,
                    localizedModeOfDeliveryName = localizedFlexName,
                    proofOfDeliveryRequired = row.flexProofOfDeliveryRequired,
                    attendedLocality = row.unattendedLocalityHighlighted ?: row.attendedLocalityHighlighted,
                    canModifyMessageToDriver = row.flexCanModifyMessageToDriver,
                    heavyItem = row.heavyItem,
                    persistedDistributionPointType = row.flexDistributionPointType
                )
            } else null,
            jalraVexData = if (row.direction == TrackingDirection.Outgoing) {
                // Return options here rest on the eligibility computed above and on the list-wide
                // country, not on the item's consignee country.
                getJalraVexData(
                    isReturnsEligibleShipment = isReturnsEligible,
                    direction = row.direction,
                    jalraVexSelectionMode = row.jalraVexSelectionMode,
                    pickupFromSenderTimeSlotFrom = row.pickupFromSenderTimeSlotFrom,
                    pickupFromSenderTimeSlotTo = row.pickupFromSenderTimeSlotTo,
                    cancellationLink = row.cancellationLink,
                    country = country
                )
            } else null,
            isStub = row.shipmentStatus == null,
            isBeingRelocated = row.relocateServicePointName != null,
            customsViewData = row.customsState?.let {
                // Customs view data exists only when the row has a customs state; the soft
                // deadline is the list-wide toggle value, identical for every item.
                TrackingCustomsViewData(
                    state = it.toTrackingCustomsState(),
                    invoicePostingInstant = row.invoicePostingDate,
                    paymentExpiryInstant = row.paymentExpiryDate,
                    softDeadlineInterval = customsSoftDeadlineDays
                )
            },
            customsReadyForPayment = row.consigneeCountryCode?.let {
                // Payment readiness is asked only when the consignee country is known; without it
                // the item counts as not ready for payment.
                customsPaymentCache.isReadyForPayment(eventCodes, it)
            } ?: false,
            itemCount = itemCount,
            destinationServicePointName = row.deliveryDestination,
            isGenericJalleVanCode = row.jalleVanAccessCodeDataCode != null &&
                row.jalleVanAccessCodeDataLockType == PersistedBoxLockTypeData.PinCode,
            isGenericJalleVanQRCode = row.jalleVanAccessCodeDataCode != null &&
                row.jalleVanAccessCodeDataLockType == PersistedBoxLockTypeData.QRCode,
            sydaTixAccessKeyStatus = row.sydaTixKeyStatus,
            isEligibleForHomeDeliverySysaLor = row.isEligibleForHomeDeliverySysaLor,
            sysaLor = sysaLor,
            isAtSydaTix = isAtSydaTix,
            isAtMyBox = isAtMyBox,
            isAtLahiboksi = servicePoint?.isLahiboksi == true,
            isAtNaerboks = servicePoint?.isNaerboks == true,
            isAtPakkeboks = isAtPakkeboks,
            isAtGenericJalleVan = servicePoint?.isGenericJalleVan == true,
            isAtCleveron = cleveronData != null,
            isAtBigBox = isAtBigBox,
            jalleVanCode = jalleVanCode,
            hasMyBoxCredentialsToSign = boxTokens.isNotEmpty(),
            hasConsumedAllSydaTixCredentials = sydaTixTokens.isNotEmpty() && sydaTixTokens.all { it in consumedTokens },
            shouldShowPakkeboksCodeButton = isAtPakkeboks && jalleVanCode != null,
            shouldShowBarcodeButton = row.outgoingQrCode != null || row.cuReference != null,
            isOwnedByUser = row.subscriptionKey != null,
            isLahiboksiFeatureDisabled = isLahiboksiFeatureDisabled,
            isBigBoxFeatureDisabled = isBigBoxFeatureDisabled,
            hasPickupData = sysaLor.code.isNotEmpty() || jalleVanCode != null || cleveronData != null ||
                sydaTixTokens.isNotEmpty() || row.jalleVanAccessCodeDataCode != null,
            isLetterSlip = row.itemId.id.validLetterSlip(),
            relocationServicePointName = row.relocateServicePointName,
            hasSydaTixCredentials = sydaTixTokens.isNotEmpty(),
            mightBeDeliveredProductLetter = row.shipmentStatus == null && row.itemId.id.validLetterSlip(),
            defaultEtaStringDefined = defaultEtaStringCache.hasDefaultEtaDefined(row.consigneeCountryCode, row.serviceCode),
            deliveryType = row.deliveryType,
            direction = row.direction,
            estimatedTimeOfArrival = row.estimatedTimeOfArrival,
            bookedDeliveryTimeFrom = row.bookedDeliveryDateFrom,
            bookedDeliveryTimeTo = row.bookedDeliveryDateTo,
            consignorName = senderInfoCache.getSenderNameOrSame(row.consignorName),
            consignorCountryCode = row.consignorCountryCode,
            consigneeName = row.consigneeName,
            consigneeEmailExists = row.consigneeEmailExists,
            consigneePhoneNumberExists = row.consigneePhoneNumberExists,
            consigneeCountryCode = row.consigneeCountryCode,
            consigneeCity = row.consigneeCity,
            consigneePostalCode = trackingListDbManager.getShipmentPostalCodeShipmentId(row.shipmentId),
            serviceCode = row.serviceCode,
            nttStatus = row.itemStatus,
            isCleveronSignable = cleveronData is CleveronData.BankId &&
                isSysaLorSignable,
            lastEventTime = row.lastEventTime?.let(Instant::ofEpochMilli),
            isAtParcelCabinet = row.isPlacedInRetailJalleVan,
            cleveronData = cleveronData,
            identificationLevel = preferences.mockIdentificationLevel?.toIdentificationLevel()
                ?: row.identificationLevel,
            deliveredEventTime = row.deliveredEventTime?.let(Instant::ofEpochMilli),
            isDeliveryImageAvailable = row.isDeliveryImageAvailable,
            attemptedDeliveryType = calcAttemptedDeliveryType(
                lastShipmentStatus = row.shipmentStatus,
                events = events.sortedBy { it.eventTime },
                isDeviationImageAvailable = row.isDeviationImageAvailable,
                remoteToggleEnabled = isDeliveryImageEnabled,
                consigneeEmailExists = row.consigneeEmailExists,
                consigneePhoneNumberExists = row.consigneePhoneNumberExists,
                validAttemptedDeliveryEventCodes = attemptedDeliveryEventCodes,
            ),
            userSelectedCountry = country,
            isLevelledUp = isLevelledUp,
            isBigBoxCredentialsMissing = isAtBigBox && boxTokens.isEmpty(),
            canSignWithBankId = isSysaLorSignable &&
                (row.deliveryLocationId == null || row.deliveryLocationCountryCode == null ||
                    sysaLorLocationCache.isAllowedLocationForSysaLor(row.deliveryLocationId, row.deliveryLocationCountryCode)),
            outgoingQrCode = row.outgoingQrCode,
            returnCodeType = ReturnCodeType.fromOrdinal(
                ordinal = row.returnCodeType?.toInt() ?: 0,
                labellessReturnsEnabled = labellessReturnsEnabled
            ),
            cuReference = row.cuReference,
            hasHadHomeDelivery = row.hasHadHomeDelivery,
            sydaTixReservation = row.sydaTixReservationTimeStamp?.takeIf { isHandoverEnabled }?.let {
                // A reservation is built only when a timestamp exists and handover is enabled for
                // the item. The other reservation columns must then all be non-null, as each !!
                // throws NullPointerException otherwise, which aborts building the whole list.
                BoxReservation(
                    reservationTimeStamp = it,
                    expiryTimeStamp = row.sydaTixReservationExpiryTimeStamp!!,
                    boxName = row.sydaTixReservationBoxName!!,
                    boxSize = row.sydaTixReservationBoxSize!!.asBoxReservationSize,
                    locationId = row.sydaTixReservationLocationId!!,
                    locationCountryCode = row.sydaTixReservationLocationCountryCode!!,
                    status = row.sydaTixReservationStatus!!.asBoxReservationStatus,
                    mode = row.sydaTixReservationMode!!.asBoxReservationMode
                )
            },
            weightValue = row.weightValue,
            weightUnit = row.weightUnit,
            lengthValue = row.lengthValue,
            lengthUnit = row.lengthUnit,
            heightValue = row.heightValue,
            heightUnit = row.heightUnit,
            widthValue = row.widthValue,
            widthUnit = row.widthUnit,
            itemCountByCartId = commonRepository.getItemCountForCartId(row.shipmentId) ?: itemCount,
            sendingType = sendingTypeCache.getSendingType(
                consignorCountryCodeAlpha2 = row.consignorCountryCode,
                serviceCode = row.serviceCode,
                additionalServiceCodes = additionalServiceCodes,
                eventCodes = eventCodes
            ),
            additionalServiceCodes = additionalServiceCodes,
            isSharingEnabled = isSharingEnabled,
            distributionPointType = row.flexDistributionPointType?.toDistributionPointType()
                ?: DistributionPointType.Unknown,
        )
    }
}

/**
 * Turns the rows of the archived-items query into one [TrackingItemData] per item. The archive
 * query selects far fewer columns: flex, return pickup, box and locker data do not apply to an
 * archived item, so those fields take their empty values.
 */
fun buildArchivedItems(
    archivedItems: List<SelectArchivedItems>,
    isLoggedIn: Boolean,
    isUserLevelledUp: Boolean,
    defaultEtaStringCache: DefaultEtaStringCache,
    commonPreferences: CommonPreferences,
    senderInfoCache: SenderInfoCache,
    labellessReturnsEnabled: Boolean,
): List<TrackingItemData> = archivedItems.groupBy { it.itemId }.values.map { rows ->
    val row = rows.first()
    // The same distinct count of other item ids as for active items; it also serves as
    // itemCountByCartId below, since no cart lookup is made here.
    val itemCount = rows.map { it.otherItemIdInShipment }.toSet().size
    // The credential flags come only from the archive columns: any row with a consumed token marks
    // all SydaTix credentials as consumed, and any row with a non-null isCourierAllowed marks
    // credentials as present. Signing, pickup data, box and location flags are always false,
    // sysaLor is built from three nulls, attemptedDeliveryType is NotApplicable, and a null
    // returnCodeType becomes ordinal 0 as for active items.
    TrackingItemData(
        itemId = row.itemId,
        shipmentId = row.shipmentId,
        customName = row.customName,
        customRecipientName = row.customRecipientName,
        customSenderName = row.customSenderName,
        lastValidStatus = row.lastValidEventStatus,
        statusBody = null,
        manuallyMarkedAsDelivered = row.manuallyMarkedAsDelivered,
        isArchived = row.isArchived,
        hasBeenAutoArchived = row.hasBeenAutoArchived,
        archiveDate = row.dateArchived,
        shipmentEta = row.shipmentEta,
        shipmentStatisticalEta = row.shipmentStatisticalEta,
        dateAdded = row.dateAdded,
        hasServicePointData = false,
        isLoggedIn = isLoggedIn,
        servicePointId = null,
        servicePointCountryCode = null,
        servicePointName = null,
        isTheServicePointAStore = row.isTheServicePointAStore,
        flexData = null,
        jalraVexData = null,
        isStub = row.shipmentStatus == null,
        isBeingRelocated = false,
        customsViewData = null,
        customsReadyForPayment = false,
        itemCount = itemCount,
        destinationServicePointName = null,
        isGenericJalleVanCode = false,
        isGenericJalleVanQRCode = false,
        sydaTixAccessKeyStatus = null,
        isEligibleForHomeDeliverySysaLor = false,
        sysaLor = getSysaLor(null, null, null),
        isAtSydaTix = false,
        isAtMyBox = false,
        isAtLahiboksi = false,
        isAtNaerboks = false,
        isAtPakkeboks = false,
        isAtGenericJalleVan = false,
        isAtCleveron = false,
        isAtBigBox = false,
        jalleVanCode = null,
        hasMyBoxCredentialsToSign = false,
        hasConsumedAllSydaTixCredentials = rows.any { it.consumedToken != null },
        shouldShowPakkeboksCodeButton = false,
        shouldShowBarcodeButton = row.outgoingQrCode != null || row.cuReference != null,
        isOwnedByUser = row.subscriptionKey != null,
        isLahiboksiFeatureDisabled = false,
        isBigBoxFeatureDisabled = false,
        hasPickupData = false,
        isLetterSlip = row.itemId.id.validLetterSlip(),
        relocationServicePointName = null,
        hasSydaTixCredentials = rows.any { it.isCourierAllowed != null },
        mightBeDeliveredProductLetter = row.shipmentStatus == null && row.itemId.id.validLetterSlip(),
        defaultEtaStringDefined = defaultEtaStringCache.hasDefaultEtaDefined(row.consigneeCountryCode, row.serviceCode),
        deliveryType = row.deliveryType,
        direction = row.direction,
        estimatedTimeOfArrival = row.estimatedTimeOfArrival,
        bookedDeliveryTimeFrom = null,
        bookedDeliveryTimeTo = null,
        consignorName = senderInfoCache.getSenderNameOrSame(row.consignorName),
        consignorCountryCode = null,
        consigneeName = row.consigneeName,
        consigneeEmailExists = row.consigneeEmailExists,
        consigneePhoneNumberExists = row.consigneePhoneNumberExists,
        consigneeCountryCode = row.consigneeCountryCode,
        consigneeCity = null,
        consigneePostalCode = null,
        serviceCode = row.serviceCode,
        nttStatus = row.itemStatus,
        isCleveronSignable = false,
        lastEventTime = row.lastEventTime?.let(Instant::ofEpochMilli),
        isAtParcelCabinet = false,
        cleveronData = null,
        identificationLevel = row.identificationLevel,
        deliveredEventTime = row.deliveredEventTime?.let(Instant::ofEpochMilli),
        isDeliveryImageAvailable = row.isDeliveryImageAvailable,
        attemptedDeliveryType = AttemptedDeliveryType.NotApplicable,
        userSelectedCountry = commonPreferences.country,
        isLevelledUp = isUserLevelledUp,
        isBigBoxCredentialsMissing = false,
        canSignWithBankId = false,
        outgoingQrCode = row.outgoingQrCode,
        returnCodeType = ReturnCodeType.fromOrdinal(
            ordinal = row.returnCodeType?.toInt() ?: 0,
            labellessReturnsEnabled = labellessReturnsEnabled
        ),
        cuReference = row.cuReference,
        hasHadHomeDelivery = false,
        sydaTixReservation = null,
        weightValue = null,
        weightUnit = null,
        lengthValue = null,
        lengthUnit = null,
        heightValue = null,
        heightUnit = null,
        widthValue = null,
        widthUnit = null,
        itemCountByCartId = itemCount,
        sendingType = null,
        additionalServiceCodes = emptyList(),
        isSharingEnabled = false,
        distributionPointType = DistributionPointType.Unknown,
    )
}
