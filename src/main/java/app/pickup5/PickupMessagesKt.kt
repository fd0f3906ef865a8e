/*
 * Builds the pickup guidance shown in tracking details and filters pickup-code data for one item.
 * pickupFlow narrows a pickup code source's emissions to the ones that carry usable pickup points
 * or options for that item. buildPickupDetails assembles map data from a refreshed shipment and a
 * reservation check. Box, parcel-locker, general and service-point builders each pick a
 * HowToPickup text from login state, lock type, proof type, country and courier flags. All of
 * these builders except servicePointMessage take their icon tint from messageColor.
 * buildBarcodeInfo turns a selected item into analytics data.
 */
package app.pickup5

import android.content.Context
import app.analytics2.ShipmentState
import app.analytics2.TrackingAnalytics
import app.core.SupportedCountry
import app.core.isLetter
import app.layout.HighlightedText
import app.layout.Severity
import app.pickup2.PickupCodeSource
import app.returns.BoxReservation
import app.tracking.details.PersistedDetailsItem
import app.tracking.details.TrackingDetailsHeaderData
import app.tracking3.BigBoxIdentifyType
import app.tracking3.SysaLor
import app.tracking3.HowToPickup
import app.tracking3.IdentificationState
import app.tracking3.JalleVanMapper
import app.tracking3.PickupPoint2
import app.tracking3.PickupTrackingActions
import app.tracking3.TrackingLogin
import app.tracking3.getLoginStep
import app.tracking3.hasCode
import app.tracking3.isNullWithCode
import app.tracking3.isOkWithCode
import app.tracking3.isStepUpRequired
import app.tracking3.requiresAccountCreation
import app.tracking3.toAccountTypeIgnoringRegistration
import app.trackinganalytics.AnalyticsData
import com.zendeno.common.views.ColorResIds
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import remoteconfig.ProofType
import remoteconfig.isRekType
import s3.TypographyTokens
import sydatix.ShipmentDataSource
import servicepoint.map.PickupAtServicePointMapData
import servicepoint.map.PickupServicePoint

/**
 * Calls the two repositories one after the other: the refreshed shipment first, then the
 * reservation check. It then merges their results with the service point's own fields into one map
 * model. sydatixLockerName comes from the item, not from the service point.
 */
private suspend fun buildPickupDetails(
    item: PersistedDetailsItem,
    exactAddressRepository: ShipmentDataSource,
    boxReservationRepository: BoxReservation,
    servicePoint: ServicePoint,
): PickupAtServicePointMapData {
    // The refreshed shipment may be null, and then both lockerName and lockerPosition are null in
    // the result.
    val refreshShipment = exactAddressRepository.refreshShipment(item.itemId)
    val isBoxReserved = boxReservationRepository.isReserved(item.itemId)
    return PickupAtServicePointMapData(
        jalleVanId = item.itemId,
        lockerName = refreshShipment?.lockerName,
        lockerPosition = refreshShipment?.location,
        servicePoint = PickupServicePoint(
            servicePointId = servicePoint.servicePointId,
            countryCode = servicePoint.address.countryCode,
            name = servicePoint.name,
            streetLine = servicePoint.address.streetLine,
            isOpenNow = servicePoint.isOpenNow,
            sydatixLockerName = item.sydatixLockerName,
            distributionPointType = servicePoint.distributionPointType,
            openingHours = servicePoint.openingHours,
            coordinate = servicePoint.coordinate,
            specialDateList = servicePoint.specialDateList,
        ),
        hasPendingReservation = isBoxReserved,
    )
}

/**
 * Keeps only the emissions of pickupCodeSource.flow() for which the predicate is true, so the
 * returned flow may emit nothing for an item. Each source kind casts its emission to its own
 * shape. hasBankIdStepUp is read only for Sent and Received sources, and foreignDeliveryCountry
 * only for PickupOptions. StoreFront ignores all the boolean flags.
 */
public suspend fun pickupFlow(
    itemId: String,
    hasBankIdStepUp: Boolean,
    hasPrePickupCode: Boolean,
    hasPredeliveryInformation: Boolean,
    foreignDeliveryCountry: String,
    pickupCodeSource: PickupCodeSource,
): Flow<Any?> = pickupCodeSource.flow().filter { pickupCodes ->
    when (pickupCodeSource) {
        is PickupCodeSource.DeliveryPoints.Sent, is PickupCodeSource.DeliveryPoints.Received -> {
            // Each source gives back its own shape, so the cast depends on the source type. A null
            // value never matches. With a pre-pickup code, only points that support pre-pickup
            // count, or PSS parcel lockers when there is predelivery information. Without one,
            // Sydatix points and products count, and unspecified points only with a BankID
            // step-up.
            val pickupDestination = pickupCodes as PickupDestination?
            pickupDestination != null &&
                if (hasPrePickupCode) (if (pickupDestination.code == itemId) pickupDestination.availablePickupPoints.any { pickupPoint ->
                        isPickupPoint(pickupPoint) && pickupPoint.isSupportedPrePickup() ||
                            pickupPoint is PickupPoint2.PssServicePoint && pickupPoint.isParcelLocker && hasPredeliveryInformation
                    } else false) else (if (pickupDestination.code == itemId) pickupDestination.availablePickupPoints.any { pickupPoint ->
                        pickupPoint is PickupPoint2.SydatixServicePoint ||
                            pickupPoint is PickupPoint2.Product ||
                            pickupPoint is PickupPoint2.UnspecifiedServicePoint && hasBankIdStepUp
                    } else false)
        }

        is PickupCodeSource.DeliveryPoints.Owner -> {
            // With a pre-pickup code, the item's code must match and at least one point must
            // support pre-pickup. Without one, a matching code alone passes, whatever points are
            // listed.
            val pickupDestination = pickupCodes as PickupDestination?
            pickupDestination != null &&
                if (hasPrePickupCode) (if (pickupDestination.code == itemId) pickupDestination.availablePickupPoints.any { pickupPoint ->
                        isPickupPoint(pickupPoint) && pickupPoint.isSupportedPrePickup()
                    } else false) else pickupDestination.code == itemId
        }

        is PickupCodeSource.PickupOptions -> {
            // The emission is looked up by item id. A null emission or one without a key equal to
            // itemId makes matchesItem false.
            val codes = pickupCodes as PickupCodes?
            val matchesItem = codes != null &&
                if (hasPrePickupCode) codes.keys.any { code -> code == itemId } else codes.keys.any { code -> code == itemId }
            // Dropping here means no later branch reads codes, so the non-null assertion below is
            // only reached when codes is non-null.
            if (!matchesItem) {
                false
            } else {
                // A missing or empty option list for the item also drops the emission.
                val pickupOptions = codes!![itemId]
                if (pickupOptions == null || pickupOptions.isEmpty()) {
                    false
                } else if (hasPrePickupCode) {
                    pickupOptions.any { pickupOption ->
                        isPickupOption(pickupOption) && pickupOption.isSupportedPrePickup() ||
                            pickupOption is SysaLor && pickupOption.isParcelLocker && hasPredeliveryInformation
                    }
                } else if (foreignDeliveryCountry.length <= 0 || pickupOptions.any { pickupOption ->
                        pickupOption is PickupPoint2.SydatixServicePoint
                    }) {
                    // With predelivery information, products, Sydatix-backed unspecified points or
                    // parcel-locker collect codes are accepted. Without it, only a Sydatix service
                    // point is accepted.
                    if (hasPredeliveryInformation) {
                        // Example: the item's list holds only a SydatixServicePoint and
                        // hasPredeliveryInformation is true. The outer check passes because of
                        // that point, but this check finds no Product, Sydatix-backed unspecified
                        // point or parcel-locker SysaLor, so the emission is dropped.
                        pickupOptions.any { pickupOption ->
                            pickupOption is PickupPoint2.Product ||
                                (pickupOption is PickupPoint2.UnspecifiedServicePoint && pickupOption.isSydatixPickup) ||
                                (pickupOption is SysaLor && pickupOption.isParcelLocker)
                        }
                    } else {
                        pickupOptions.any { pickupOption -> pickupOption is PickupPoint2.SydatixServicePoint }
                    }
                } else {
                    // Reached when foreignDeliveryCountry is non-empty and none of the options is
                    // a SydatixServicePoint. An empty foreignDeliveryCountry always lets the
                    // predelivery checks above run.
                    false
                }
            }
        }

        // Passes only a Map emission that has an entry whose key equals itemId and whose list
        // holds at least one SysaLor. Keys and values are cast without checks, so a key that is
        // not a String throws a ClassCastException inside the filter.
        PickupCodeSource.StoreFront -> pickupCodes is Map<*, *> &&
            pickupCodes.entries.any { (code, pickupOptions) ->
                val pickupItemId = code as String
                val options = pickupOptions as List<PickupOption2>
                pickupItemId == itemId && options.any { pickupOption -> pickupOption is SysaLor }
            }
    }
}

/**
 * Only a return that may be sent somewhere other than a service point gets print-at-home or
 * print-option text. For example, isItemBeingReturned false gives the service point text even when
 * isPrintAtHomeAvailable is true.
 */
private fun getPrintDescription(
    context: Context,
    isItemBeingReturned: Boolean,
    isReturnSendableOnlyAtServicePoint: Boolean,
    isPrintAtHomeAvailable: Boolean,
): String {
    return if (isItemBeingReturned && !isReturnSendableOnlyAtServicePoint) {
        if (isPrintAtHomeAvailable) {
            context.getString(R.string.how_to_send_print_at_home_description)
        } else {
            context.getString(R.string.RD_sending_selectPrintingOption_text)
        }
    } else {
        context.getString(R.string.how_to_send_print_at_service_point_description)
    }
}

/**
 * The login step worked out from trackingLogin and the locker name picks the text. In the None
 * step, a PinCode lock puts the pin into the text and highlights it as Warning, so messageColor
 * returns contentWarning. Every other step gives plain text with contentAccent.
 */
private fun boxPickupMessage(
    context: Context,
    itemStatus: TrackingDetailsHeaderData,
    trackingLogin: TrackingLogin,
    sydatixLockerName: String?,
    lockType: BoxOuterDoorLockType,
): HowToPickup {
    // The when below has no else branch, so it must cover every BigBoxIdentifyType. A new step
    // type will not compile until it gets a branch here.
    val messageType = trackingLogin.getLoginStep(sydatixLockerName)
    val message = when (messageType) {
        BigBoxIdentifyType.CreateAccount -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_createAccountLogIn_text))
        }

        BigBoxIdentifyType.None -> {
            when (lockType) {
                is BoxOuterDoorLockType.PinCode -> HighlightedText.HighlightedSubtitle(
                    text = context.getString(
                        R.string.tracking_details_how_to_pick_up_box_scan_door_code_qr_code,
                        lockType.pinCode
                    ),
                    highlightedText = lockType.pinCode,
                    highlightedType = Severity.Warning,
                    highlightedTypeFont = TypographyTokens.highlight(),
                )

                else -> HighlightedText.PlainSubtitle(context.getString(R.string.tracking_details_how_to_pick_up_scan_qr_code))
            }
        }

        BigBoxIdentifyType.PhoneNumber -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.tracking_details_how_to_pick_up_box_phone_register_description))
        }

        BigBoxIdentifyType.Email -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.tracking_details_how_to_pick_up_box_email_register_description))
        }

        BigBoxIdentifyType.NumberOrEmail -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.tracking_details_how_to_pick_up_box_phone_email_register_description))
        }

        BigBoxIdentifyType.StepUp -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.tracking_details_how_to_pick_up_box_bank_id_description))
        }
    }
    val messageColor = messageColor(message)
    // Takes the first header action, in the header's own order, that is one of the pickup actions.
    // The result is null when there is none.
    val trackingAction = itemStatus.actions.firstOrNull { trackingAction -> trackingAction in PickupTrackingActions.pickupActions() }
    // When the login requires account creation, the account-creation text is returned without any
    // pickup action.
    val trackingAction2 = if (trackingLogin.requiresAccountCreation()) null else trackingAction
    return HowToPickup(message = message, action = trackingAction2, iconTintRes = messageColor)
}

/**
 * Branches are tried in order, and the first match wins. A NoIdentificationState or PinCodeState
 * result always gives the scan text, whatever the proof type or courier flag. Example:
 * collectResult is null, the country is not Sweden and proofType is ID. With hasCourier false the
 * result is the choose-identification text. With hasCourier true every !hasCourier branch fails,
 * so the service-desk text is returned.
 */
private fun parcelLockerMessage(
    context: Context,
    collectResult: IdentificationState?,
    sysaLor: SysaLor,
    deliveryCountry: SupportedCountry,
    proofType: ProofType,
    hasCourier: Boolean,
): HowToPickup {
    val message = if (collectResult is IdentificationState.NoIdentificationState || collectResult is IdentificationState.PinCodeState) {
        HighlightedText.HtmlSubtitle(context.getString(R.string.tracking_details_scan_qr_code_parcel_locker))
    } else {
        when {
            sysaLor.isNullWithCode() && deliveryCountry == SupportedCountry.Sweden -> {
                HighlightedText.HtmlSubtitle(context.getString(R.string.tracking_details_scan_qr_code_parcel_locker))
            }

            !hasCourier && (proofType == ProofType.ID || proofType == ProofType.ID_LEVEL_2) && collectResult != null -> {
                HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_chooseIdentificationMethod_text))
            }

            !hasCourier && (proofType == ProofType.ID || proofType == ProofType.ID_LEVEL_2) -> {
                HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_chooseIdentificationMethod_text))
            }

            // By this point, ID and ID_LEVEL_2 without a courier have already matched. Any other
            // proof type without a courier gets show-QR text, except ID_WITH_SIGNATURE and
            // ID_NO_COURIER, which fall through to the service-desk text.
            !hasCourier && proofType != ProofType.ID_WITH_SIGNATURE && proofType != ProofType.ID_NO_COURIER -> {
                HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCode_text))
            }

            else -> HighlightedText.HtmlSubtitle(context.getString(R.string.tracking_details_show_id_and_qr_code_service_desk))
        }
    }
    val messageColor = messageColor(message)
    return HowToPickup(message = message, iconTintRes = messageColor)
}

/**
 * Rules are checked top to bottom, so their order decides the text. Finland with proof type ID is
 * checked first, then the Swedish and Danish code rules, and then the generic proof-type rules.
 * Plain show-QR text is the fallback.
 */
private fun pickupMessage(
    context: Context,
    return_country: SupportedCountry,
    sysaLor: SysaLor,
    deliveryCountry: SupportedCountry,
    proofType: ProofType,
    pinDelivery: Boolean,
    isImageVerified: Boolean,
    shouldUseStepUp: Boolean,
    hasCourier: Boolean,
    availablePickupOptions: List<PickupPoint2>,
): HowToPickup {
    val message = when {
        return_country.isFinland() && proofType == ProofType.ID -> {
            // Only the first available option is inspected. An empty list gives null, which is
            // neither Finnish nor Kesko, so the photo-ID QR text is used.
            val firstOrNull = availablePickupOptions.firstOrNull()
            if (firstOrNull is PickupPoint2.FinnishServicePoint) {
                if (firstOrNull.finnishShelfId != null) {
                    HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_fi_shelfId_text))
                } else {
                    HighlightedText.PlainSubtitle(context.getString(R.string.pickup_fi_barcode_text))
                }
            } else if (firstOrNull is PickupPoint2.KeskoServicePoint) {
                // Every access code view type has its own text. There is no else branch, so a new
                // view type needs a branch here.
                when (firstOrNull.accessCodeViewType) {
                    PickupPoint2.KeskoServicePoint.AccessCodeViewType.PinCode -> {
                        HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_fi_pinCode_text))
                    }

                    PickupPoint2.KeskoServicePoint.AccessCodeViewType.PinCodePlusQrCode -> {
                        HighlightedText.PlainSubtitle(context.getString(R.string.pickup_fi_pin_or_qr_code_text))
                    }

                    PickupPoint2.KeskoServicePoint.AccessCodeViewType.PinCodePlusBarCode -> {
                        HighlightedText.PlainSubtitle(context.getString(R.string.pickup_fi_pin_or_barcode_text))
                    }
                }
            } else {
                HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCodePhotoId_text))
            }
        }

        // The Swedish null-with-code case is checked before every proof-type rule except Finland
        // with ID.
        sysaLor.isNullWithCode() && deliveryCountry == SupportedCountry.Sweden -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCode_text))
        }

        sysaLor.isOkWithCode() && hasCourier && shouldUseStepUp && isImageVerified && deliveryCountry == SupportedCountry.Denmark -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCode_text))
        }

        // Example: Denmark, courier, ID_LEVEL_2, code not ok, image not verified and no step-up
        // gives the QR-and-ID text. The same flags with the image verified fail this branch and
        // the next one, and reach the choose-identification rule when pinDelivery is false.
        !sysaLor.isOkWithCode() && !isImageVerified && !shouldUseStepUp && hasCourier && deliveryCountry == SupportedCountry.Denmark && proofType == ProofType.ID_LEVEL_2 -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCodeId_text))
        }

        !sysaLor.isOkWithCode() && shouldUseStepUp && hasCourier && deliveryCountry == SupportedCountry.Denmark && proofType == ProofType.ID_LEVEL_2 -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCodeId_text))
        }

        // Finland with ID was handled at the top, so this covers ID and ID_LEVEL_2 in every other
        // case that the earlier code rules did not catch.
        !pinDelivery && (proofType == ProofType.ID || proofType == ProofType.ID_LEVEL_2) -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_chooseIdentificationMethod_text))
        }

        // These two REK types are tested before isRekType, so they get photo-ID text whatever
        // isRekType returns for them.
        proofType == ProofType.REK_WITH_COURIER_NO_SLIP || proofType == ProofType.REK_NO_COURIER_NO_SLIP -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCodePhotoId_text))
        }

        // The label and body are joined with a space and trimmed, so a blank part leaves no stray
        // space. The label is highlighted as Warning, which makes messageColor return
        // contentWarning.
        isRekType(proofType) -> {
            val string = context.getString(R.string.RD_pickup_signedPaperSlip_label)
            val string2 = context.getString(R.string.RD_pickup_signedPaperSlip_text)
            HighlightedText.HighlightedSubtitle(
                text = ("$string $string2").trim(),
                highlightedText = string,
                highlightedType = Severity.Warning,
            )
        }

        // The inner Denmark case needs pinDelivery. So ID_WITH_SIGNATURE, ID_NO_COURIER_SIGN or
        // ID_NO_COURIER without pin delivery always get the photo-ID text.
        pinDelivery || proofType == ProofType.ID_WITH_SIGNATURE || proofType == ProofType.ID_NO_COURIER_SIGN || proofType == ProofType.ID_NO_COURIER -> {
            if (pinDelivery && sysaLor.hasCode() && !shouldUseStepUp && isImageVerified && hasCourier && deliveryCountry == SupportedCountry.Denmark) {
                HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCodeId_text))
            } else {
                HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCodePhotoId_text))
            }
        }

        else -> {
            HighlightedText.PlainSubtitle(context.getString(R.string.RD_pickup_showQrCode_text))
        }
    }
    val messageColor = messageColor(message)
    return HowToPickup(message = message, iconTintRes = messageColor)
}

/**
 * The text is chosen in this order: the account-required text if an account must be created, then
 * the BankID signature text if step-up is required, then the subtitle mapped from the account
 * type. If that chain yields null, the learn-more HTML text is used with the service point name.
 * The name falls back to the zendeno string resource when it is null.
 */
private fun servicePointMessage(
    context: Context,
    servicePoint: ServicePoint,
    trackingDetailsHeaderData: TrackingDetailsHeaderData,
    trackingLogin: TrackingLogin,
): HowToPickup {
    val name = servicePoint.name ?: context.getString(R.string.zendeno)
    val message = if (trackingLogin.requiresAccountCreation()) {
        HighlightedText.PlainSubtitle(context.getString(R.string.track_jalleVanAccountRequired_text))
    } else {
        // takeIf turns a false step-up result into null, so the elvis moves on to the account-type
        // mapping. A null account type also ends in the learn-more fallback.
        trackingLogin.isStepUpRequired().takeIf { requiresStepUp -> requiresStepUp }?.let { _ ->
            HighlightedText.PlainSubtitle(context.getString(R.string.jalleVan_bankIdSignatureNeeded_text))
        } ?: trackingLogin.toAccountTypeIgnoringRegistration()?.let { type ->
            JalleVanMapper.getBoxSubtitle(type, context, servicePoint.isMyBox, servicePoint.isNaerboks, servicePoint.isLahiboksi)
        }
    } ?: HighlightedText.HtmlSubtitle(context.getString(R.string.tracking_details_learn_more_open, name))
    // The action is chosen the same way as in boxPickupMessage and is dropped when account
    // creation is required.
    val trackingAction = trackingDetailsHeaderData.actions.firstOrNull { trackingAction -> trackingAction in PickupTrackingActions.pickupActions() }
    val trackingAction2 = if (trackingLogin.requiresAccountCreation()) null else trackingAction
    // isSydatix is set to true, and no icon tint is passed here, unlike the other message
    // builders.
    return HowToPickup(message = message, action = trackingAction2, isSydatix = true)
}

/**
 * The scan type depends only on whether jalleVanCode is present. Service point fields are null
 * when no service point is given.
 */
private fun buildBarcodeInfo(
    selectedItem: PersistedDetailsItem,
    servicePoint: ServicePoint?,
): AnalyticsData {
    val itemId = selectedItem.itemId
    val scanType = if (selectedItem.jalleVanCode != null) {
        TrackingAnalytics.ScanType.JalleVanCode
    } else {
        TrackingAnalytics.ScanType.Barcode
    }
    val itemStatus = selectedItem.itemStatus
    // The first matching rule wins. A letter-like search string gives LetterState even for a stub
    // or an item with a status. A null or empty status on a non-stub item gives UnknownState.
    val shipmentState = when {
        selectedItem.searchString.isLetter() -> ShipmentState.LetterState
        selectedItem.isStub -> ShipmentState.StubState
        itemStatus != null && itemStatus.isEmpty().not() -> ShipmentState.NttState(selectedItem.itemStatus)
        else -> ShipmentState.UnknownState
    }
    return AnalyticsData(
        itemId = itemId,
        shipmentState = shipmentState,
        scanType = scanType,
        servicePointId = servicePoint?.servicePointId,
        countryCode = servicePoint?.address?.countryCode,
    )
}

/**
 * Only HighlightedSubtitle varies its tint, by severity. HtmlSubtitle and PlainSubtitle always use
 * contentAccent, the same tint as an Info highlight. Both whens have no else branch, so a new
 * Severity or HighlightedText type needs a branch here.
 */
private fun messageColor(message: HighlightedText): Int = when (message) {
    is HighlightedText.HighlightedSubtitle -> {
        when (message.highlightedType) {
            Severity.Info -> ColorResIds.contentAccent
            Severity.Warning -> ColorResIds.contentWarning
            Severity.Positive -> ColorResIds.contentPositive
        }
    }

    is HighlightedText.HtmlSubtitle, is HighlightedText.PlainSubtitle -> ColorResIds.contentAccent
}
