/*
 * Turns one persisted details row into the details screen's TrackingDetailsItem by reading the
 * service point, login state, SydaTix credentials and several caches. It first works out the
 * delivered flag and the sending type, then passes them with the row's own fields into
 * getResolvedTrackingStatus. That resolved status then drives the header actions, the login and
 * identify types, the identification texts and most visibility flags of the result. The events are
 * remapped twice: once into persisted events for the attempted-delivery calculation, and once into
 * view data where only the latest attempt event carries the photo action.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.common.data.getPakkeboksRegisterAction
import com.zendeno.tracking.common.data.shouldShowRegisterForPakkeboks
import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.common.utils.validLetterSlip
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingType
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.persistence.ItemEvent as PersistedItemEvent
import com.zendeno.persistence.SydaTixAccessKeyStatus
import com.zendeno.preferences.CommonPreferences
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.common.analytics.TrackingDetailsAnalyticsData
import com.zendeno.tracking.common.data.TrackingFlexSelectionMode
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.createFlexActions
import com.zendeno.tracking.common.data.BigBoxIdentifyType
import com.zendeno.tracking.common.data.SydaTixIdentifyType
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.getIdentificationLevelSectionDesc
import com.zendeno.tracking.common.data.getPickupCodeIdentificationLevelSectionTitle
import com.zendeno.tracking.common.data.isHomeDeliverySysaLor
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorQrCode
import com.zendeno.tracking.common.data.pickupBigBoxIdentifyType
import com.zendeno.tracking.common.data.pickupSydaTixIdentifyType
import com.zendeno.tracking.details.data.toTrackingLogin
import com.zendeno.tracking.common.data.getPickupAction
import com.zendeno.tracking.common.data.getOpenBoxAction
import com.zendeno.tracking.common.data.toTrackingDescriptionSubtitle
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.common.data.getBoxRegisterType
import com.zendeno.tracking.common.data.getResolvedTrackingStatus
import com.zendeno.tracking.common.data.hasSydaTixCredentialsToSign
import com.zendeno.tracking.common.data.isConsideredDelivered
import com.zendeno.tracking.common.data.returnAction
import com.zendeno.tracking.common.data.shouldShowDeliveryTo
import com.zendeno.tracking.common.data.shouldShowHomeDeliverySysaLorTrackingDetailsIdentificationSection
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.ui.images.attemptedDeliveryEventCodes
import com.zendeno.tracking.common.ui.images.calcAttemptedDeliveryType
import com.zendeno.tracking.common.ui.images.createAttemptPhotoTrackingActionForDetailsDeliveryRouteEvent
import com.zendeno.tracking.details.data.ItemEventViewData
import com.zendeno.tracking.details.data.PersistedDetailsItem
import com.zendeno.tracking.details.data.TrackingDetailsHeaderData
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.extractEventTimestamp
import com.zendeno.tracking.details.fragment.findPatternBranding
import com.zendeno.tracking.details.fragment.toBrandingIcon
import com.zendeno.tracking.details.fragment.toBrandingSectionInfo
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import kotlinx.coroutines.flow.first

/**
 * Builds the details screen's item from the persisted details row and the caches and settings
 * around it. Parameter names are the ones DeliveryUpdatesViewModel passes.
 */
internal suspend fun PersistedDetailsItem.toTrackingDetailsItem(
    context: Context,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    featureToggles: FeatureToggles,
    jalleVanConfig: JalleVanConfig,
    sysaLorCache: SysaLorCache,
    sysaLorLocationCache: SysaLorLocationCache,
    trackingDetailsRepository: TrackingDetailsRepository,
    trackingCommonRepository: TrackingCommonRepository,
    liveTrackPair: Pair<ItemId, LiveTrackingData?>?,
    senderInfoCache: SenderInfoCache,
    preferences: Preferences,
    commonPreferences: CommonPreferences,
    chatAvailability: TrackingDetailsChatAvailability,
    customsPaymentCache: CustomsPaymentCache,
    defaultEtaStringCache: DefaultEtaStringCache,
    brand: List<RemoteConfig.BrandingShipment>,
    isDorveLixUnsigned: Boolean,
    customsSoftDeadlineDays: Int,
    sendingTypeCache: SendingTypeCache,
    sydatixCredentialsRepository: SydatixCredentialsRepository,
    pickupCodeRepository: PickupCodeRepository,
    featureToggleDanishSysaLor: Boolean,
): TrackingDetailsItem {
    // The service point is looked up by the raw item id string and may be null. Every later
    // servicePoint?.flag == true check then reads as false, so an item without a point gets no
    // box, map or location-bound behaviour.
    val servicePoint = trackingDetailsRepository.getItemDeliveryServicePoint(itemId.id)
    // Login and level-up state are read once here and reused by the photo action, the tracking
    // login and both identification texts, so every part of the item is built from the same
    // session state.
    val isLoggedIn = encryptedPreferencesRepository.isLoggedIn()
    val isLevelledUp = encryptedPreferencesRepository.isLevelledUp()
    val country = commonPreferences.country
    // Both code lists keep the stored order; they feed the sending type, customs readiness,
    // handover, signability and identification lookups below.
    val eventCodes = events.map { it.eventCode }
    val additionalServiceCodes = additionalServices.map { it.code }
    // At a SydaTix box: it holds box tokens or a box reservation (as the list builder decides it).
    val isAtBox = sydaTixTokens.isNotEmpty() || sydaTixReservation != null
    // Only the presence of credentials for this item matters here, not their content.
    val hasSydaTixCredentials = sydatixCredentialsRepository.getSydaTixCredentialsNullable(itemId.id) != null
    // all() on an empty list is true, so the isNotEmpty guard keeps an item with no tokens from
    // counting as fully consumed. For example, tokens [a, b] with consumed [a] give false, and
    // with consumed [a, b] give true.
    val hasConsumedAllSydaTixCredentials = sydaTixTokens.isNotEmpty() && sydaTixTokens.all { it in consumedBoxTokens }
    // The delivered flag must exist before the status, because the status takes it as input; it
    // also gates deliveredTo, deliveredOn and the pickup map in the result.
    val consideredDelivered = isConsideredDelivered(itemStatus, isAtBox, hasConsumedAllSydaTixCredentials, manuallyMarkedAsDelivered)
    // The sending type feeds the resolved status and isWaitingToBeSent, where only
    // SendFromServicePoint lets the box reservation actions and subtitle through.
    val sendingType = sendingTypeCache.getSendingType(consignorCountryCode, serviceCode, additionalServiceCodes, eventCodes)
    // hasPickupData is true if any one of four sources is present: a non-empty sysaLor code, a
    // jalleVan code, cleveron data or SydaTix tokens. customsReadyForPayment falls back to false
    // when the consignee country is null, and isRecommendedWithSlip is always passed as false from
    // here.
    val status = getResolvedTrackingStatus(
        isConsideredDelivered = consideredDelivered,
        liveTrackingData = liveTrackPair,
        isStub = isStub,
        manuallyMarkedAsDelivered = manuallyMarkedAsDelivered,
        hasBookedJalraVex = jalraVexData?.from != null,
        hasOptionalReturn = jalraVexData != null,
        outgoingQrCode = outgoingQrCode,
        returnCodeType = returnCodeType,
        hasPickupData = sysaLor.code.isNotEmpty() || jalleVanCode != null || cleveronData != null || sydaTixTokens.isNotEmpty(),
        customsState = customsState,
        customsReadyForPayment = consigneeCountryCode?.let { customsPaymentCache.isReadyForPayment(eventCodes, it) } ?: false,
        isLetterSlip = itemId.id.validLetterSlip(),
        hasRequiredFlexSelection = flexData?.selectionMode == TrackingFlexSelectionMode.Required,
        flexLatestSelection = flexData?.latestSelection,
        lastValidStatus = itemStatus,
        isBeingRelocated = relocationServicePointName != null,
        direction = direction,
        consigneeCountryCode = consigneeCountryCode,
        boxReservation = sydaTixReservation,
        attemptedDeliveryType = calcAttemptedDeliveryType(
            lastShipmentStatus = itemStatus,
            events = events.sortedBy { it.eventTime }.map {
                // The events are sorted by time before this mapping, so the attempted-delivery
                // calculation sees them oldest first. Each rebuilt row gets id 0 and the item's
                // own itemId and shipmentId.
                PersistedItemEvent(
                    0, itemId, shipmentId, it.eventTime, it.eventCode, it.status, it.eventDescription,
                    it.locationName, it.locationId, it.locationCity, it.locationCountryCode, it.locationType,
                )
            },
            isDeviationImageAvailable = isDeviationImageAvailable,
            remoteToggleEnabled = featureToggles.isDeliveryImageEnabled,
            consigneeEmailExists = consigneeEmailExists,
            consigneePhoneNumberExists = consigneePhoneNumberExists,
            validAttemptedDeliveryEventCodes = attemptedDeliveryEventCodes,
        ),
        sendingType = sendingType,
        isRecommendedWithSlip = false,
        appRedesignEnabled = commonPreferences.appRedesignEnabled,
    )
    // The attempted-delivery photo action goes on the delivery route event that carries it.
    val attemptPhotoAction = createAttemptPhotoTrackingActionForDetailsDeliveryRouteEvent(
        isLoggedIn = isLoggedIn,
        isDeliveryImageAvailable = isDeliveryImageAvailable,
        isDeviationImageAvailable = isDeviationImageAvailable,
        userSelectedCountry = country,
        dkLevelledUp = isLevelledUp,
        shipmentIsOwnedByUser = isOwnedByUser,
        consigneePhoneNumberExists = consigneePhoneNumberExists,
        consigneeEmailExists = consigneeEmailExists,
        imageRemoteToggleEnabled = featureToggles.isDeviationImageEnabled,
        headerActions = emptyList(),
        isArchived = isArchived,
    )?.firstOrNull()
    // This takes the last attempt event in the stored list order, not in the sorted order used
    // above, and only its time is kept for matching.
    val lastAttemptEventTime = events.lastOrNull { it.eventCode in attemptedDeliveryEventCodes }?.eventTime
    // Each stored event becomes view data in the same order. The photo action is attached by
    // comparing times, so every event that shares the last attempt event's time gets it, and no
    // event gets it when attemptPhotoAction is null.
    val viewEvents = events.map {
        ItemEventViewData(
            eventTime = it.eventTime,
            eventCode = it.eventCode,
            status = it.status,
            description = it.eventDescription,
            locationName = it.locationName,
            locationCountryCode = it.locationCountryCode,
            action = attemptPhotoAction.takeIf { _ -> it.eventTime == lastAttemptEventTime },
        )
    }
    // The box identification of the list's parcel box card: a SydaTix box's or a big box's
    // (account, registration or BankID step-up), which the header and its illustration show.
    val hasBoxCredentialsToSign = hasSydaTixCredentialsToSign(sydaTixAccessKeyStatus, hasSydaTixCredentials)
    // Most arguments are positional, so their order must match toTrackingLogin's parameters. Only
    // the last one is named: it is true at a big box with an empty boxTokens list, which is a
    // different list from sydaTixTokens.
    val trackingLogin = toTrackingLogin(
        status, isLoggedIn, servicePoint?.isMyBox == true, isAtBox, servicePoint?.isNaerboks == true,
        servicePoint?.isPakkeboks == true, isGenericJalleVanCode, isGenericJalleVanQRCode, servicePoint?.isLahiboksi == true,
        servicePoint?.isBigBox == true, isAtParcelCabinet, featureToggles, hasBoxCredentialsToSign,
        isBigBoxCredentialsMissing = servicePoint?.isBigBox == true && boxTokens.isEmpty(),
    )
    // The SydaTix identify type is derived for every item, but the result keeps it only when
    // isAtBox holds.
    val sydaTixIdentifyType = trackingLogin.pickupSydaTixIdentifyType()
    // The big box identify type uses the point's address country and is kept only when the service
    // point is a big box; otherwise it is null, even if the login alone would yield a type.
    val bigBoxIdentifyType = trackingLogin.pickupBigBoxIdentifyType(servicePoint?.address?.countryCode).takeIf { servicePoint?.isBigBox == true }
    // A box that asks for BankID offers the step-up in place of the pickup (the header builders' rule).
    val stepUpAction = TrackingAction.StepUpIdentify.takeIf {
        // Archived items never get the step-up. When it is set, the elvis operator in
        // headerActions puts it in place of pickupAction.
        !isArchived && (sydaTixIdentifyType == SydaTixIdentifyType.StepUp || bigBoxIdentifyType == BigBoxIdentifyType.StepUp)
    }
    // The header's actions, by the rules of the list's pickup, return and flex bubbles (the header
    // builders of TrackingDetailsHeaderData.2.kt are of another version): the pickup code of an
    // incoming item that waits for pickup, an outgoing return's pickup action, then the flex actions.
    val isWaitingForPickup = status == TrackingStatus.ReadyForPickup || status == TrackingStatus.ReadyForPickupRecommended
    // The barcode button is offered when there is an outgoing QR code or a cuReference, and the
    // Pakkeboks code button needs both a Pakkeboks point and a jalleVan code. The action itself is
    // dropped unless the item is incoming, not archived and in ReadyForPickup or
    // ReadyForPickupRecommended.
    val pickupAction = getPickupAction(
        shouldShowBarcodeButton = outgoingQrCode != null || cuReference != null,
        shouldShowPakkeboksCodeButton = servicePoint?.isPakkeboks == true && jalleVanCode != null,
    ).takeIf { direction == TrackingDirection.Incoming && !isArchived && isWaitingForPickup }
    // An incoming parcel that waits at a Pakkeboks without its code asks for the collo registration
    // of the consignee's e-mail address or phone number.
    val registerAction = getPakkeboksRegisterAction(consigneePhoneNumberExists, consigneeEmailExists)
        .takeIf { shouldShowRegisterForPakkeboks(servicePoint?.isPakkeboks == true, status, direction, jalleVanCode) && !isArchived }
    // An outgoing return's pickup action, by the rules of the list's return bubble.
    val isHandoverEnabled = jalleVanConfig.isHandoverEnabled(consignorCountryCode ?: country.countryCode, serviceCode, additionalServiceCodes)
    // Return actions exist only for outgoing, unarchived items with jalraVex data; otherwise
    // orEmpty yields an empty list. Handover enablement uses the consignor's country, or the
    // user's selected country when that is null.
    val returnActions = jalraVexData?.takeIf { direction == TrackingDirection.Outgoing && !isArchived }?.let { returnAction(it, isHandoverEnabled) }.orEmpty()
    // An outgoing sending from a service point that waits to be sent shows its parcel box
    // reservation and the reservation's actions (the rule of the sending header builder).
    val isWaitingToBeSent = direction == TrackingDirection.Outgoing && sendingType == SendingType.SendFromServicePoint &&
        !isArchived && (status == TrackingStatus.NotYetSent || status == TrackingStatus.DroppedOffSend)
    // The reservation's open-box actions are always built with isInTrackingDetails set to true,
    // then thrown away unless isWaitingToBeSent. The Lahiboksi feature toggle is passed inverted,
    // as a disabled flag.
    val boxActions = getOpenBoxAction(
        isAtNaerboks = servicePoint?.isNaerboks == true,
        isAtLahiboksi = servicePoint?.isLahiboksi == true,
        isAtMyBox = servicePoint?.isMyBox == true,
        sydaTixReservation = sydaTixReservation,
        hasSydaTixCredentials = hasSydaTixCredentials,
        sydaTixAccessKeyStatus = sydaTixAccessKeyStatus,
        isInTrackingDetails = true,
        isLahiboksiFeatureDisabled = !featureToggles.lahiboksiEnabled,
    ).takeIf { isWaitingToBeSent }.orEmpty()
    // The reservation subtitle is null unless the item is waiting to be sent; it is wrapped as
    // BoldTags and used for both subtitle fields of the header.
    val reservationSubtitle = sydaTixReservation.toTrackingDescriptionSubtitle(context)
        ?.takeIf { isWaitingToBeSent }?.let { TrackingSubtitle.BoldTags(it) }
    // The fixed action order is step-up or pickup, then register, box, return and flex actions,
    // and listOfNotNull drops any absent single action. For example, an incoming ReadyForPickup
    // parcel at a Pakkeboks without a code and without flex data gives [pickup, register].
    val headerActions = listOfNotNull(stepUpAction ?: pickupAction, registerAction) + boxActions + returnActions +
        flexData?.let {
            // A home delivery with a collect code offers the code (or its creation) beside the flex action.
            val homeDeliverySysaLor = shouldShowHomeDeliverySysaLorQrCode(sysaLor, deliveryType, isEligibleForHomeDeliverySysaLor, status)
            // Flex actions are created only when flexData exists, with detailsMode true and the
            // home delivery sysaLor decision computed just above.
            createFlexActions(isArchived, sysaLor, homeDeliverySysaLor, it, detailsMode = true, isIdentifiedWithPhotoId = isIdentifiedWithPhotoId)
        }.orEmpty()
    // The sender name from the cache is prettified only when the cache returns non-null; otherwise
    // the consignor name stays null.
    val prettifiedConsignorName = senderInfoCache.getSenderNameOrSame(consignorName)?.let(trackingDetailsRepository::getPrettifiedName)
    // Branding is localised for the consignee's country, or for the user's selected country when
    // the consignee country is unknown.
    val brandingCountry = consigneeCountryCode ?: country.countryCode
    // The brand list is searched in its given order, so the first entry whose pattern matches the
    // consignor name wins.
    val branding = brand.firstOrNull { findPatternBranding(it, consignorName) }
    // Delivery to the recipient through flex means a latest selection exists but no distribution
    // point type was stored.
    val isFlexDeliveryToRecipient = flexData?.latestSelection != null && flexData?.persistedDistributionPointType == null
    // The status is compared case-insensitively and the last match in list order is taken. Its
    // time becomes deliveredOn only when the item is considered delivered.
    val lastDeliveredEvent = events.lastOrNull { it.status.equals("DELIVERED", ignoreCase = true) }
    // Signability depends on the service code, the additional services and the consignee country,
    // and it feeds both isSignableShipment and canSignWithBankId.
    val isSignable = sysaLorCache.isSignable(serviceCode, additionalServiceCodes, consigneeCountryCode)
    // Without a service point this is false. canSignWithBankId still allows signing then, because
    // it accepts either no point or an allowed point: a signable item at a disallowed point gives
    // false, while a signable item with no point gives true.
    val isAtAllowedSysaLorLocation = servicePoint?.let {
        sysaLorLocationCache.isAllowedLocationForSysaLor(it.servicePointId, it.address.countryCode)
    } ?: false
    // Only the Revoked status counts here; every other access key status, including null, leaves
    // the flag false.
    val hasRevokedCredentials = sydaTixAccessKeyStatus == SydaTixAccessKeyStatus.Revoked
    // The identification section's texts: what the pickup code screen says must be shown at pickup.
    val isOutgoing = direction == TrackingDirection.Outgoing
    // The title is used twice in the result, as identificationLevelHeader and as
    // identificationLevelHighlightedText.
    val identificationTitle = identificationLevel.getPickupCodeIdentificationLevelSectionTitle(
        cleveronData, sysaLor, isOutgoing, isLevelledUp, featureToggleDanishSysaLor, country,
    )
    // All arguments are positional, so their order must match getIdentificationLevelSectionDesc's
    // parameters. The description is reused for both identificationLevelDescription and
    // identificationLevelContent.
    val identificationDescription = identificationLevel.getIdentificationLevelSectionDesc(
        commonPreferences, sysaLorCache, sysaLorLocationCache, servicePoint?.servicePointId, servicePoint?.address?.countryCode,
        serviceCode, additionalServiceCodes, isArchived, consigneeCountryCode, isAtBox, servicePoint?.isPakkeboks == true,
        isOwnedByUser, cleveronData, isHomeDeliverySysaLor(isEligibleForHomeDeliverySysaLor, isFlexDeliveryToRecipient, servicePoint != null, hasHadHomeDelivery),
        servicePoint?.isBigBox == true, isOutgoing, true, featureToggleDanishSysaLor, isLoggedIn, isLevelledUp, sysaLor,
        consigneeEmailExists, consigneePhoneNumberExists, country,
    )

    // Several fields are set directly here, not derived from the row:
    // pickupOrSendAtServicePointData, howToPickup, howToSend, reservationExpires, howToDropOff,
    // pickupCode and liveTrackingEta are null. The ETA falls back to the statistical ETA, and
    // differentSearchString is kept only when it is non-blank and differs from the item id.
    return TrackingDetailsItem(
        itemId = itemId,
        shipmentId = shipmentId,
        cuReference = cuReference,
        customName = customName,
        customRecipientName = customRecipientName,
        customSenderName = customSenderName,
        dateAdded = dateAdded,
        direction = direction,
        isArchived = isArchived,
        hasBeenAutoArchived = hasBeenAutoArchived,
        status = status,
        isConsideredDelivered = consideredDelivered,
        acceptorName = acceptorName,
        // The header shows the stored status texts and the actions above.
        headerData = TrackingDetailsHeaderData(
            description = statusBody,
            descriptionSubtitle = reservationSubtitle,
            actions = headerActions,
            descriptionV2 = statusBody,
            statusTitleV2 = statusHeader,
            descriptionSubtitleV2 = reservationSubtitle,
        ),
        differentSearchString = searchString.takeIf { it.isNotBlank() && it != itemId.id },
        showDeliveryTo = shouldShowDeliveryTo(status, isArchived, direction),
        estimatedTimeOfArrival = estimatedTimeOfArrival ?: shipmentStatisticalEta,
        bookedDeliveryTimeFrom = bookedDeliveryTimeFrom,
        bookedDeliveryTimeTo = bookedDeliveryTimeTo,
        statusHeader = statusHeader,
        statusBody = statusBody,
        jalraVexSelectionData = jalraVexSectionData,
        flexSelectionData = flexSelectionData,
        servicePoint = servicePoint,
        sydatixLockerName = sydatixLockerName,
        shouldShowPickupAtServicePointMap = servicePoint?.hasCoordinates == true &&
            direction == TrackingDirection.Incoming && !consideredDelivered,
        shouldShowLiveTrackingMap = liveTrackPair?.second?.showMap == true,
        isMultiItemShipment = isMultiItemShipment,
        destinationServicePointName = relocationServicePointName ?: servicePoint?.name,
        isSignableShipment = isSignable,
        isAtAllowedSysaLorLocation = isAtAllowedSysaLorLocation,
        cleveronData = cleveronData,
        isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
        hasHadHomeDelivery = hasHadHomeDelivery,
        deliveryCountryCode = consigneeCountryCode,
        deliveryPostalCode = consigneePostalCode,
        selectedRegionCountryCode = country.countryCode,
        shouldShowIdentificationSection = requiresManualIdentification ||
            shouldShowHomeDeliverySysaLorTrackingDetailsIdentificationSection(
                isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
                isFlexDeliveryToRecipient = isFlexDeliveryToRecipient,
                hasHadHomeDelivery = hasHadHomeDelivery,
                hasDeliveryPoint = servicePoint != null,
                hasSysaLor = sysaLor.code.isNotEmpty(),
                isOwnedByUser = isOwnedByUser,
                trackingStatus = status,
            ),
        prettifiedConsigneeName = consigneeName?.let(trackingDetailsRepository::getPrettifiedName),
        prettifiedConsignorName = prettifiedConsignorName,
        returnDate = returnDate,
        manuallyMarkedAsDelivered = manuallyMarkedAsDelivered,
        additionalServices = additionalServices,
        mightBeDeliveredProductLetter = isStub && itemId.id.validLetterSlip(),
        defaultEtaString = defaultEtaStringCache.hasDefaultEtaDefined(consigneeCountryCode, serviceCode),
        serviceCode = serviceCode,
        serviceName = serviceName,
        height = height,
        width = width,
        length = length,
        weight = weight,
        deliveryType = deliveryType,
        recipientAddress = deliveryDestination,
        events = viewEvents,
        identificationLevelHeader = identificationTitle,
        identificationLevelDescription = identificationDescription,
        identificationLevelHighlightedText = identificationTitle,
        identificationLevelContent = identificationDescription,
        colloIds = colloIds,
        chatAvailability = chatAvailability,
        analyticsData = TrackingDetailsAnalyticsData(
            itemId = itemId,
            nttStatus = when {
                // The branches are checked in order, so a stub whose id is also a valid letter
                // slip is reported as Stub, not LetterSlip.
                isStub -> TrackingAnalyticsStatus.Stub
                // For a non-stub item that is not a letter slip, the stored itemStatus is reported
                // as Ntt, or as Unknown when it is null.
                itemId.id.validLetterSlip() -> TrackingAnalyticsStatus.LetterSlip
                else -> itemStatus?.let { TrackingAnalyticsStatus.Ntt(it) } ?: TrackingAnalyticsStatus.Unknown
            },
            barcodeType = if (jalleVanCode != null) TrackingAnalytics.BarcodeType.JalleVanCode else TrackingAnalytics.BarcodeType.Barcode,
            servicePointId = servicePoint?.servicePointId,
            servicePointCountryCode = servicePoint?.address?.countryCode,
        ),
        canSignWithBankId = isSignable && (servicePoint == null || isAtAllowedSysaLorLocation),
        shipmentCuReference = shipmentCuReference,
        shipmentRetailReference = shipmentRetailReference,
        boxRegisterTypeExist = getBoxRegisterType(
            isAtNaerboks = servicePoint?.isNaerboks == true,
            isAtMyBox = servicePoint?.isMyBox == true,
            isAtLahiboksi = servicePoint?.isLahiboksi == true,
            isAtBigBox = servicePoint?.isBigBox == true,
            isPlacedInRetailJalleVan = isAtParcelCabinet,
            trackingStatus = status,
            direction = direction,
            hasSydaTixCredentials = hasSydaTixCredentials,
            isLahiboksiFeatureDisabled = !featureToggles.lahiboksiEnabled,
            isBigBoxFeatureDisabled = !featureToggles.bigBoxEnabled,
            hasRevokedCredentials = hasRevokedCredentials,
            consigneePhoneNumberExists = consigneePhoneNumberExists,
            consigneeEmailExists = consigneeEmailExists,
        ) != null,
        hasBoxCredentialsToSign = hasBoxCredentialsToSign,
        brandingData = branding?.toBrandingSectionInfo(itemId.id, ZendeNoLanguage.currentLanguage, brandingCountry, true),
        brandingIcon = branding?.toBrandingIcon(itemId.id, ZendeNoLanguage.currentLanguage, brandingCountry, true),
        swanEco = swanEco,
        fossilBO = fossilBO,
        trackingJalraVexData = jalraVexData,
        sydaTixReservation = sydaTixReservation,
        shouldShowJalleVanSendReturnMap = direction == TrackingDirection.Outgoing && servicePoint?.isJalleVan == true,
        shouldShowGetDorvelixSection = isDorveLixUnsigned,
        jalleVanConfig = jalleVanConfig,
        sysaLor = sysaLor,
        identificationLevel = identificationLevel,
        consigneePhoneNumberExists = consigneePhoneNumberExists,
        consigneeEmailExists = consigneeEmailExists,
        deviationImagesEnabled = featureToggles.isDeviationImageEnabled,
        isDkSysaLorEnabled = featureToggleDanishSysaLor,
        sendingType = sendingType,
        deliveredTo = acceptorName.takeIf { consideredDelivered },
        deliveredOn = lastDeliveredEvent?.eventTime?.takeIf { consideredDelivered }?.let(::extractEventTimestamp),
        invoiceCostData = invoiceCostData,
        pickupOrSendAtServicePointData = null,
        howToPickup = null,
        howToSend = null,
        sydaTixIdentifyType = sydaTixIdentifyType.takeIf { isAtBox },
        bigBoxIdentifyType = bigBoxIdentifyType,
        isSharingEnabled = !isStub,
        isIdentifiedWithPhotoId = isIdentifiedWithPhotoId,
        showReadyForPickupIllustration = status == TrackingStatus.ReadyForPickup || status == TrackingStatus.ReadyForPickupRecommended,
        showIllustrationWithQrCode = outgoingQrCode != null && direction == TrackingDirection.Outgoing,
        reservationExpires = null,
        howToDropOff = null,
        pickupCode = null,
        liveTrackingEta = null,
        outgoingQrCode = outgoingQrCode,
        returnCodeType = returnCodeType,
        consignorCountryCode = consignorCountryCode,
        hasPrintedAtServicePoint = hasPrintedAtServicePoint,
        hasPrintedAtHome = hasPrintedAtHome,
    )
}
