/*
 * Builds one PersistedDetailsItem from the rows that the SelectDetailsItem query returns for a
 * single item. Scalar fields are read from the first row, while list fields (tokens, events,
 * additional services, collo ids) are collected across every row, deduplicated where needed. Flex
 * data is built once and reused for the flex selection section and the estimated delivery. Returns
 * eligibility is worked out first and passed to the pickup (jalraVex) builder, whose result then
 * drives the pickup section builder. Every private helper calls first(), so each relies on the
 * non-empty guard in asPersistedDetailsItem.
 */
package com.zendeno.tracking.details.repository

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.data.getDimension
import com.zendeno.common.data.getWeight
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.data.ReturnCodeType
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.jsoncache.remoteconfig.toIdentificationLevel
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.persistence.PersistedCleveronIdentification
import com.zendeno.persistence.queries.SelectDetailsItem
import com.zendeno.tracking.common.data.BoxReservation
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor
import com.zendeno.tracking.common.data.InvoiceCostData
import com.zendeno.tracking.common.data.TrackingFlexData
import com.zendeno.tracking.common.data.TrackingFlexSelection
import app.tracking3.TrackingJalraVexData
import com.zendeno.tracking.common.data.asBoxReservationMode
import com.zendeno.tracking.common.data.asBoxReservationSize
import com.zendeno.tracking.common.data.asBoxReservationStatus
import com.zendeno.tracking.common.data.asFlexEstimatedDelivery
import com.zendeno.tracking.common.data.getSysaLor
import com.zendeno.tracking.common.data.getFlexData
import com.zendeno.tracking.common.data.getJalraVexData
import com.zendeno.tracking.common.data.toStatus
import com.zendeno.tracking.common.data.toTrackingCustomsState
import com.zendeno.tracking.common.data.AdditionalService
import com.zendeno.tracking.common.data.ItemEvent
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.zendeno.tracking.details.data.TrackingDetailsFlexSelectionData
import com.zendeno.tracking.details.data.TrackingDetailsJalraVexSectionData
import java.util.Locale

/**
 * Keeps the first row for each distinct additionalServiceCode and drops any whose code or name is
 * null. For example, rows with codes A, A, null and B, where B has a null name, give just [A]; the
 * one null-code row that survives distinctBy is discarded by mapNotNull.
 */
private fun Sequence<SelectDetailsItem>.additionalServices(): List<AdditionalService> {
    return distinctBy { it.additionalServiceCode }
        .mapNotNull {
            // The elvis returns skip the whole entry, so a service is never built with a missing
            // code or name.
            AdditionalService(
                code = it.additionalServiceCode ?: return@mapNotNull null,
                name = it.additionalServiceName ?: return@mapNotNull null
            )
        }.toList()
}

/**
 * Returns null for an empty list. Otherwise, single-valued fields come from the first row only, so
 * later rows affect only the values gathered from the whole sequence. The caches and config decide
 * returns eligibility and handover, and the preferences can override the stored sysaLor and
 * identification level.
 */
fun List<SelectDetailsItem>.asPersistedDetailsItem(
    context: Context,
    jalleVanConfig: JalleVanConfig,
    country: ZendeNoCountry,
    preferences: Preferences,
    returnsEligibilityCache: ReturnsEligibilityCache,
    returnsCache: ReturnsCache,
    labellessReturnsEnabled: Boolean,
): PersistedDetailsItem? {
    // This guard must stay first: every helper below calls first(), which would throw
    // NoSuchElementException on an empty sequence.
    if (isEmpty()) return null

    // The lazy sequence is walked again by each helper and by each mapNotNull, distinctBy or toSet
    // below. That works because it is backed by this List.
    val sequence = asSequence()
    val firstItem = first()

    // Computed once because three places use it: the flexData field, flexSelectionData and
    // estimatedDelivery. It is null for any item that is not incoming.
    val flexData = sequence.toFlexData()

    // Only a valid letter slip that passes none of the other checks is not returns eligible
    val isReturnsEligible = returnsEligibilityCache.isEligibleShipment(
        serviceCode = firstItem.serviceCode,
        deliveryCountryCode = country.countryCode
    ) || jalleVanConfig.isHandoverEnabled(
        countryCode = firstItem.consignorCountryCode ?: country.countryCode,
        serviceCode = firstItem.serviceCode,
        additionalServiceCodes = mapNotNull { it.additionalServiceCode }
    ) || returnsCache.isServiceCodeEligibleForQrCodeReturn(
        serviceCode = firstItem.serviceCode,
        consignorCountryCode = firstItem.consignorCountryCode
    ) || !firstItem.itemId.id.validLetterSlip()

    // Must be computed before the constructor call so the same value feeds jalraVexData and
    // jalraVexSectionData.
    val jalraVexData = sequence.jalraVexData(isReturnsEligible, country)
    // isStub is true when the first row has no shipmentStatus, and isOwnedByUser is true when it
    // has a subscriptionKey. isMultiItemShipment counts distinct otherItemIdInShipment values over
    // all rows, with null counting as a value: {null, "X"} gives 2 and so true. A null
    // returnCodeType maps to ordinal 0. The generic code flags need a non-null code and a lock
    // type of PinCode or QRCode respectively, so at most one of them is true.
    return PersistedDetailsItem(
        itemId = firstItem.itemId,
        shipmentId = firstItem.shipmentId,
        customName = firstItem.customName,
        customRecipientName = firstItem.customRecipientName,
        customSenderName = firstItem.customSenderName,
        dateAdded = firstItem.dateAdded,
        isArchived = firstItem.isArchived,
        hasBeenAutoArchived = firstItem.hasBeenAutoArchived,
        direction = firstItem.direction,
        consigneeEmailExists = firstItem.consigneeEmailExists,
        consigneePhoneNumberExists = firstItem.consigneePhoneNumberExists,
        acceptorName = firstItem.acceptorName,
        searchString = firstItem.searchString,
        isStub = firstItem.shipmentStatus == null,
        deliveryType = firstItem.deliveryType,
        jalraVexData = jalraVexData,
        jalraVexSectionData = sequence.jalraVexSectionData(context, jalraVexData),
        customsState = firstItem.customsState?.toTrackingCustomsState(),
        invoicePostingDate = firstItem.invoicePostingDate,
        paymentExpiryDate = firstItem.paymentExpiryDate,
        invoiceCostData = firstItem.invoiceCostData(),
        flexData = flexData,
        hasHadHomeDelivery = firstItem.hasHadHomeDelivery,
        flexSelectionData = sequence.flexSelectionData(context, flexData),
        isOwnedByUser = firstItem.subscriptionKey != null,
        deliveryDestination = firstItem.deliveryDestination,
        estimatedTimeOfArrival = firstItem.estimatedTimeOfArrival,
        bookedDeliveryTimeFrom = firstItem.bookedDeliveryDateFrom,
        bookedDeliveryTimeTo = firstItem.bookedDeliveryDateTo,
        isMultiItemShipment = sequence.map { it.otherItemIdInShipment }.toSet().size > 1,
        itemStatus = firstItem.itemStatus,
        statusHeader = firstItem.statusHeader,
        sydatixLockerName = firstItem.sydaTixLockerName,
        statusBody = firstItem.statusBody,
        consumedBoxTokens = sequence.mapNotNull { it.consumedToken }.toList(),
        hasSubmittedFeedback = firstItem.hasSubmittedFeedback,
        sydaTixTokens = sequence.mapNotNull { it.sydaTixToken }.toList(),
        boxTokens = sequence.mapNotNull { it.boxToken }.toList(),
        sydaTixAccessKeyStatus = firstItem.sydaTixKeyStatus,
        consigneeName = firstItem.consigneeName,
        consignorName = firstItem.consignorName,
        consignorCountryCode = firstItem.consignorCountryCode,
        consigneeCountryCode = firstItem.consigneeCountryCode,
        consigneePostalCode = firstItem.consigneePostalCode,
        consigneeCity = firstItem.consigneeCity,
        jalleVanCode = firstItem.jallevanCode,
        sysaLor = if (preferences.sysaLorDevSettings.mockEnabled) {
            // When the dev-settings mock is on, the mock code and status replace the stored
            // values, and a null isShared becomes false.
            SysaLor(
                code = preferences.sysaLorDevSettings.mockCode,
                status = preferences.sysaLorDevSettings.mockStatus.toStatus(),
                isShared = firstItem.isShared ?: false
            )
        } else {
            // Without the mock, the stored code, status and shared flag go to getSysaLor
            // unchanged, including a null isShared.
            getSysaLor(firstItem.sysaLor, firstItem.sysaLorStatus, firstItem.isShared)
        },
        returnDate = firstItem.returnDate,
        manuallyMarkedAsDelivered = firstItem.manuallyMarkedAsDelivered,
        additionalServices = sequence.additionalServices(),
        isEligibleForHomeDeliverySysaLor = firstItem.isEligibleForHomeDeliverySysaLor,
        serviceCode = firstItem.serviceCode,
        serviceName = firstItem.serviceName,
        height = getDimension(firstItem.heightValue, firstItem.heightUnit),
        width = getDimension(firstItem.widthValue, firstItem.widthUnit),
        length = getDimension(firstItem.lengthValue, firstItem.lengthUnit),
        weight = getWeight(firstItem.weightValue, firstItem.weightUnit),
        events = sequence.itemEvents(),
        relocationServicePointName = firstItem.relocateServicePointName,
        relocationTimeStamp = firstItem.relocationTimeStamp,
        colloIds = sequence.mapNotNull { it.subscriptionKey }.distinct().toList(),
        requiresManualIdentification = firstItem.cleveronIdentification == PersistedCleveronIdentification.ManualIdentificationRequired,
        cleveronData = CleveronData.create(
            pinCode = firstItem.cleveronPinCode,
            identification = firstItem.cleveronIdentification
        ),
        identificationLevel = preferences.mockIdentificationLevel?.toIdentificationLevel()
            ?: firstItem.identificationLevel,
        isDeliveryImageAvailable = firstItem.isDeliveryImageAvailable,
        isAtParcelCabinet = firstItem.isPlacedInRetailJalleVan,
        shipmentStatisticalEta = firstItem.publicTimeOfArrival,
        outgoingQrCode = firstItem.outgoingQrCode,
        returnCodeType = ReturnCodeType.fromOrdinal(
            ordinal = firstItem.returnCodeType?.toInt() ?: 0,
            labellessReturnsEnabled = labellessReturnsEnabled
        ),
        cuReference = firstItem.cuReference,
        shipmentCuReference = firstItem.shipmentCuReference,
        shipmentRetailReference = firstItem.shipmentRetailReference,
        isGenericJalleVanCode = firstItem.jalleVanAccessCodeDataCode != null &&
                firstItem.jalleVanAccessCodeDataLockType != null &&
                firstItem.jalleVanAccessCodeDataLockType == PersistedBoxLockTypeData.PinCode,
        isGenericJalleVanQRCode = firstItem.jalleVanAccessCodeDataCode != null &&
                firstItem.jalleVanAccessCodeDataLockType != null &&
                firstItem.jalleVanAccessCodeDataLockType == PersistedBoxLockTypeData.QRCode,
        sydaTixReservation = firstItem.sydaTixReservationTimeStamp?.let { reservationTimeStamp ->
            if (
                jalleVanConfig.isHandoverEnabled(
                    countryCode = firstItem.consignorCountryCode ?: country.countryCode,
                    serviceCode = firstItem.serviceCode,
                    additionalServiceCodes = mapNotNull { it.additionalServiceCode }
                )
            ) {
                // Built only when a reservation timestamp exists and handover is enabled for the
                // consignor country, or the user's country if that is null. Precondition: whenever
                // the timestamp is present, every other reservation column must be non-null,
                // because each is force-unwrapped and a null throws NullPointerException.
                BoxReservation(
                    reservationTimeStamp = reservationTimeStamp,
                    expiryTimeStamp = firstItem.sydaTixReservationExpiryTimeStamp!!,
                    boxName = firstItem.sydaTixReservationBoxName!!,
                    boxSize = firstItem.sydaTixReservationBoxSize!!.asBoxReservationSize,
                    locationId = firstItem.sydaTixReservationLocationId!!,
                    locationCountryCode = firstItem.sydaTixReservationLocationCountryCode!!,
                    status = firstItem.sydaTixReservationStatus!!.asBoxReservationStatus,
                    mode = firstItem.sydaTixReservationMode!!.asBoxReservationMode
                )
            } else {
                // A stored reservation is ignored when handover is not enabled for this shipment.
                null
            }
        },
        isDeviationImageAvailable = firstItem.isDeviationImageAvailable,
        swanEco = firstItem.swanEco,
        fossilBO = firstItem.fossilBO,
        estimatedDelivery = flexData?.asFlexEstimatedDelivery(
            context = context,
            eta = firstItem.estimatedTimeOfArrival,
            statisticalEta = firstItem.publicTimeOfArrival
        ),
        isIdentifiedWithPhotoId = firstItem.hasIdentifiedWithPhotoId ?: false,
        hasPrintedAtServicePoint = firstItem.hasPrintedAtServicePoint ?: false,
        hasPrintedAtHome = firstItem.hasPrintedAtHome ?: false,
    )
}

/**
 * Keeps the first row for each internalEventId and drops rows that lack eventTime or eventCode.
 * The list keeps row order, and locationType is always null here.
 */
private fun Sequence<SelectDetailsItem>.itemEvents(): List<ItemEvent> {
    return distinctBy { it.internalEventId }
        .mapNotNull {
            // A missing time or code skips the event, while the location and description fields
            // may stay null.
            ItemEvent(
                eventTime = it.eventTime ?: return@mapNotNull null,
                eventCode = it.eventCode ?: return@mapNotNull null,
                locationId = it.eventLocationId,
                locationName = it.eventLocationName,
                status = it.eventStatus,
                eventDescription = it.eventDescription,
                locationCountryCode = it.eventCountryCode,
                locationType = null,
                locationCity = it.eventLocationCity
            )
        }.toList()
}

/**
 * Returns null for any direction other than Incoming. Otherwise it passes the first row's flex
 * columns, plus one localized mode-of-delivery name, to getFlexData.
 */
private fun Sequence<SelectDetailsItem>.toFlexData(): TrackingFlexData? {
    val firstItem = first()

    // This check is what makes flexData, flexSelectionData and the top-level estimatedDelivery all
    // null for outgoing items.
    if (firstItem.direction != TrackingDirection.Incoming) {
        return null
    }

    // Takes the first row whose language matches the device language, but only if that row has
    // localized text; otherwise it takes the first "en" row. Example: with device language "sv",
    // an sv row with null text and an en row with "Home", the sv match is rejected and "Home" is
    // used. If neither matches, the result is null.
    val localizedFlexDetails =
        if (firstOrNull { it.unsupportedFlexModeOfDeliveryLanguage == Locale.getDefault().language }?.localizedUnsupportedFlexModeOfDelivery != null) {
            firstOrNull { it.unsupportedFlexModeOfDeliveryLanguage == Locale.getDefault().language }
        } else {
            firstOrNull { it.unsupportedFlexModeOfDeliveryLanguage == "en" }
        }?.localizedUnsupportedFlexModeOfDelivery

    // attendedLocality prefers the highlighted attended locality and falls back to the highlighted
    // unattended one.
    return getFlexData(
        direction = firstItem.direction,
        flexSelectionMode = firstItem.flexSelectionMode,
        distributionPointDeliveryType = firstItem.flexDistributionPointDeliveryType,
        distributionPointName = firstItem.flexDistributionPointName,
        distributionPointId = firstItem.flexDistributionPointId,
        unsupportedModeOfDelivery = firstItem.unsupportedModeOfDelivery,
        timeSlotFrom = firstItem.timeSlotFrom,
        timeSlotTo = firstItem.timeSlotTo,
        flexReturnDate = firstItem.flexReturnDate,
        fallbackUrl = firstItem.fallbackUrl,
        localizedModeOfDeliveryName = localizedFlexDetails,
        proofOfDeliveryRequired = firstItem.flexProofOfDeliveryRequired,
        attendedLocality = firstItem.flexAttendedLocalityHighlighted
            ?: firstItem.flexUnattendedLocalityHighlighted,
        canModifyMessageToDriver = firstItem.flexCanModifyMessageToDriver,
        heavyItem = firstItem.flexHeavyItem,
        persistedDistributionPointType = firstItem.flexDistributionPointType
    )
}

/**
 * Returns null whenever flexData is null. Otherwise it builds the flex section from the first
 * row's columns and a delivery option text chosen by the when below. proofOfDeliveryRequired
 * defaults to true when the column is null. deliveryLocation falls back from flexLocality to
 * flexAttendedLocality. flexTexts becomes an empty list when null.
 */
private fun Sequence<SelectDetailsItem>.flexSelectionData(
    context: Context,
    flexData: TrackingFlexData?
): TrackingDetailsFlexSelectionData? {
    flexData ?: return null
    return with(first()) {
        TrackingDetailsFlexSelectionData(
            latestSelection = flexData.latestSelection,
            deliveryOption = when {
                // This branch is checked first, so an explicit false for proof of delivery wins
                // over any selection type; a null value does not match it.
                flexProofOfDeliveryRequired == false -> {
                    context.getString(R.string.tracking_details_delivery_info_flex_delivery_option_luk)
                }

                // Attended delivery to the recipient uses a fixed string without arguments.
                flexData.latestSelection is TrackingFlexSelection.DeliveryToRecipient -> {
                    context.getString(R.string.tracking_details_delivery_info_flex_attended_delivery)
                }

                // Unsupported selections show their own selectionName as is, with no string
                // resource.
                flexData.latestSelection is TrackingFlexSelection.Unsupported -> {
                    (flexData.latestSelection as TrackingFlexSelection.Unsupported).selectionName
                }

                // A pickup point with a null name falls back to R.string.zendeno as the format
                // argument.
                flexData.latestSelection is TrackingFlexSelection.PickupAtDistributionPoint -> {
                    context.getString(
                        R.string.tracking_details_delivery_info_flex_pickup_at_location,
                        (flexData.latestSelection as TrackingFlexSelection.PickupAtDistributionPoint).name
                            ?: context.getString(R.string.zendeno)
                    )
                }

                // Follows the same name fallback as the pickup branch, but with the service point
                // string.
                flexData.latestSelection is TrackingFlexSelection.DeliveryToServicePoint -> {
                    context.getString(
                        R.string.tracking_details_delivery_info_flex_delivery_to_service_point,
                        (flexData.latestSelection as TrackingFlexSelection.DeliveryToServicePoint).name
                            ?: context.getString(R.string.zendeno)
                    )
                }

                else -> {
                    // Any other selection type, or a null latestSelection, leaves deliveryOption
                    // null.
                    null
                }
            },
            selectionMode = flexData.selectionMode,
            accessCode = flexAccessCode,
            deliveryLocation = flexLocality ?: flexAttendedLocality,
            driverInstruction = flexDriverInstruction,
            returnDate = flexReturnDate,
            flexTexts = flexTexts.orEmpty(),
            contactMobile = flexContactMobile,
            contactEmail = flexContactEmail,
            proofOfDeliveryRequired = flexProofOfDeliveryRequired ?: true,
            heavyItem = flexData.heavyItem,
            estimatedDelivery = flexData.asFlexEstimatedDelivery(
                context = context,
                eta = estimatedTimeOfArrival,
                statisticalEta = publicTimeOfArrival
            )
        )
    }
}

/**
 * Only outgoing items get pickup data. getJalraVexData receives the returns eligibility flag and
 * the user's country alongside the first row's pickup columns.
 */
private fun Sequence<SelectDetailsItem>.jalraVexData(
    isReturnsEligibleShipment: Boolean,
    country: ZendeNoCountry
): TrackingJalraVexData? {
    val firstItem = first()
    return when (firstItem.direction) {
        TrackingDirection.Outgoing -> {
            getJalraVexData(
                isReturnsEligibleShipment = isReturnsEligibleShipment,
                direction = firstItem.direction,
                jalraVexSelectionMode = firstItem.jalraVexSelectionMode,
                pickupFromSenderTimeSlotFrom = firstItem.pickupFromSenderTimeSlotFrom,
                pickupFromSenderTimeSlotTo = firstItem.pickupFromSenderTimeSlotTo,
                cancellationLink = firstItem.cancellationLink,
                country = country
            )
        }

        else -> {
            null
        }
    }
}

/**
 * Returns null when jalraVexData is null, that is for non-outgoing items or when getJalraVexData
 * gave null. Otherwise it builds the pickup section from the first row.
 */
private fun Sequence<SelectDetailsItem>.jalraVexSectionData(
    context: Context,
    jalraVexData: TrackingJalraVexData?
): TrackingDetailsJalraVexSectionData? {
    jalraVexData ?: return null

    val firstItem = first()

    // The "not required" text appears only when proof of pickup is explicitly false; true or null
    // leaves pickupOption null.
    val proofOfPickupText = firstItem.run {
        if (
            jalraVexProofOfDeliveryRequired == false
        ) {
            context.getString(R.string.tracking_details_pickup_info_returns_proof_of_pickup_not_required)
        } else {
            null
        }
    }

    return TrackingDetailsJalraVexSectionData(
        pickupOption = proofOfPickupText,
        pickupLocation = firstItem.jalraVexLocality,
        accessCode = firstItem.jalraVexAccessCode
    )
}

/**
 * Without a currency there is no cost data at all. With one, each missing amount becomes the
 * string "0": currency "NOK" with a null totalCost gives totalCost "0".
 */
private fun SelectDetailsItem.invoiceCostData(): InvoiceCostData? {
    return currency?.let {
        InvoiceCostData(
            currency = it,
            totalCost = totalCost ?: "0",
            customsCost = customsCost ?: "0",
            handlingFee = handlingFee ?: "0"
        )
    }
}
