package com.zendeno.tracking.pickupcode.repository

import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.getDeliveryCountryCode
import com.zendeno.persistence.PersistedBoxLockTypeData
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.common.data.isHomeDeliverySysaLor
import com.zendeno.tracking.common.isEligibleForDeliveryPointSysaLor

/**
 * Picks exactly one PickupCode variant per item; the when branches are tried in order, so the
 * first match wins and later branches never see that data.
 */
fun PickupCodeData.asPickupCodeV2(
    pickupCodeRepository: PickupCodeRepository,
    deliveryServicePoint: PickupServicePoint?,
    hideBankIdButtonForCleveron: Boolean,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    dkSysaLorEnabled: Boolean,
    selectedRegionCountryCode: String
): PickupCode {
    // Null service point makes every flag false, so home delivery and unknown points fall into the
    // default branches.
    val deliveryServicePointIsCodeJalleVan = deliveryServicePoint?.isCodeJalleVan() == true
    val deliveryServicePointIsPakkeboks = deliveryServicePoint?.isPakkeboks() == true
    val deliveryServicePointIsGenericJalleVan = deliveryServicePoint?.isGenericJalleVan() == true
    val deliveryServicePointIsSydatix = deliveryServicePoint?.isSydatix() == true
    val deliveryServiceIsBigBox = deliveryServicePoint?.isBigBox() == true

    val isAtCleveron = cleveronData?.isAtCleveron() ?: false
    val pinCodeData = cleveronData as? CleveronData.DkPinCode
    val pinCode = pinCodeData?.pinCode
    val deliveryCountryCode = deliveryServicePoint?.countryCode?.let { getDeliveryCountryCode(it) }
    val isDenmarkDeliveryCountry = deliveryCountryCode == ZendeNoCountry.Denmark.countryCode
    // Denmark collect codes are treated as shown only when the feature flag is on and the point's
    // country maps to Denmark.
    val isShownDomesticSPSysaLorForDenmark = isDenmarkDeliveryCountry && dkSysaLorEnabled

    return when {
        // Checked before the generic pin branch, so a Pakkeboks with its own pin code is shown as
        // Pakkeboks even when a generic pin lock is also present.
        sydaTixPinCode != null && deliveryServicePoint?.isPakkeboks() == true -> PickupCode.Pakkeboks(
            pickupCodeName = name,
            shipmentId = shipmentId,
            itemId = itemId,
            servicePointName = deliveryServicePoint.name,
            pinCode = sydaTixPinCode
        )

        // The lock type alone selects this branch; the code itself is assumed non-null and throws
        // if a PinCode lock arrives without one.
        genericJalleVanCodes?.lockType == PersistedBoxLockTypeData.PinCode -> PickupCode.GenericJalleVan(
            pickupCodeName = name,
            shipmentId = shipmentId,
            itemId = itemId,
            servicePointName = deliveryServicePoint?.name,
            pinCode = genericJalleVanCodes.code!!
        )

        // The Finnish branches apply only when no generic parcel box data exists; the access key
        // and method must both be present, otherwise the next branch may take it.
        deliveryServicePoint?.countryCode == ZendeNoCountry.Finland.countryCode && genericJalleVanCodes == null && !deliveryServicePoint.isGenericJalleVan() && servicePointAccessDataAccessKey != null && servicePointAccessDataAccessMethod != null -> {
            val accessCodeViewType = when (servicePointAccessDataAccessMethod) {
                AccessCodeMethod.PinCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCode
                AccessCodeMethod.PinCodePlusQrCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusQrCode
                AccessCodeMethod.PinCodePlusBarCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusBarCode
            }
            PickupCode.KeskoSP(
                pickupCodeName = name,
                shipmentId = shipmentId,
                itemId = itemId,
                servicePointName = deliveryServicePoint!!.name,
                accessCode = servicePointAccessDataAccessKey,
                accessCodeViewType = accessCodeViewType
            )
        }

        // Reached for Finnish points with no access method at all; a Finnish point with a method
        // but no key matches neither branch and falls through to the QR case.
        deliveryServicePoint?.countryCode == ZendeNoCountry.Finland.countryCode && genericJalleVanCodes == null && !deliveryServicePoint.isGenericJalleVan() && servicePointAccessDataAccessMethod == null -> PickupCode.FinnishSP(
            pickupCodeName = name,
            shipmentId = shipmentId,
            itemId = itemId,
            servicePointName = deliveryServicePoint!!.name,
            qrCode = "",
            barCode= "",
            finnishShelfId = finnishShelfId
        )

        else -> run {
            // signable is false without a service point, so the repository lookup is skipped
            // rather than called with a null country.
            val isEligibleForSysaLorAtDeliveryPoint = isEligibleForDeliveryPointSysaLor(
                signable = deliveryServicePoint != null && pickupCodeRepository.isSignable(
                    serviceCode = serviceCode,
                    descriptions = additionalServices,
                    countryCode = deliveryServicePoint.countryCode
                ),
                isSydatix = deliveryServicePointIsSydatix || deliveryServiceIsBigBox,
                isCodeJalleVan = deliveryServicePointIsCodeJalleVan,
                isAllowedLocationSysaLor = deliveryServicePoint?.let {
                    pickupCodeRepository.isAllowedLocationForSysaLor(
                        countryCode = it.countryCode,
                        servicePointId = it.servicePointId
                    )
                } ?: false,
                servicePointCountryCode = deliveryServicePoint?.countryCode,
                regionCountryCode = selectedRegionCountryCode,
                deliveryLocationCountryCode = deliveryLocationCountryCode,
                serviceCode = serviceCode,
                isArchived = isArchived,
                cleveronData = cleveronData,
                isShipmentOwnedByUser = isShipmentOwnedByUser()
            )

            val isSysaLorFromHomeDelivery = isHomeDeliverySysaLor(
                isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor(),
                isFlexDeliveryShippedToRecipient = isFlexDeliveryToRecipient,
                hasServicePointDeliveryLocationId = deliveryServicePoint != null,
                hasHadHomeDelivery = hasHadHomeDelivery
            )
            // Home delivery eligibility counts only for the shipment owner; delivery point
            // eligibility already includes ownership in its own check.
            val isEligibleForSysaLor = isEligibleForSysaLorAtDeliveryPoint   || (isEligibleForHomeDeliverySysaLor() && isShipmentOwnedByUser())
            // Order sets analytics priority: Cleveron states first, then home collect code,
            // Swedish code, box types, Danish code; a plain service point is the fallback.
            val shownType = when {
                isAtCleveron && pinCode != null -> {
                    DeliveryCodeAnalytics.ShownType.CleveronPinCode
                }
                isAtCleveron && hasSwedishSysaLor(sysaLor) -> {
                    DeliveryCodeAnalytics.ShownType.CleveronSysaLor
                }
                isAtCleveron -> {
                    DeliveryCodeAnalytics.ShownType.CleveronItemId
                }
                isSysaLorFromHomeDelivery -> {
                    DeliveryCodeAnalytics.ShownType.HomeSysaLor
                }
                hasSwedishSysaLor(sysaLor) -> DeliveryCodeAnalytics.ShownType.ServicePointSysaLor
                deliveryServicePointIsPakkeboks -> DeliveryCodeAnalytics.ShownType.Pakkeboks
                deliveryServicePointIsGenericJalleVan -> DeliveryCodeAnalytics.ShownType.GenericJalleVan
                deliveryServiceIsBigBox -> DeliveryCodeAnalytics.ShownType.BigBoxQRCode
                hasDanishSysaLor(sysaLor) -> DeliveryCodeAnalytics.ShownType.SysaLor
                else -> DeliveryCodeAnalytics.ShownType.ServicePoint
            }

            // shownCode ranks outgoing QR, Cleveron pin, generic box code, box QR, Swedish then
            // Danish collect code (Danish only with the flag), ending with the item id so it is
            // never null.
            PickupCode.QR(
                pickupCodeName = name,
                shipmentId = shipmentId,
                itemId = itemId,
                servicePointName = deliveryServicePoint?.name,
                // First available code wins; the item id is the last fallback
                shownCode = outgoingQrCode
                    ?: pinCode ?: genericJalleVanCodes?.code
                    ?: boxQRCode ?: sysaLor.code.takeIf { hasSwedishSysaLor(sysaLor) }
                    ?: sysaLor.code.takeIf { hasDanishSysaLor(sysaLor) && dkSysaLorEnabled }
                    ?: itemId,
                isDkSysaLorEnabled = isDenmarkDeliveryCountry,
                lockerQrCodeData = "",
                lockerBarCodeData = "",
                isSysaLorFromHomeDelivery = isSysaLorFromHomeDelivery,
                hasGenericJalleVanCodes = genericJalleVanCodes != null,
                isEligibleForSysaLor = isEligibleForSysaLor,
                shownType = shownType,
                cleveronData = cleveronData,
                isSharingEnabled = null,
                isBigBox = deliveryServiceIsBigBox,
                isShownPlacedInRetailJalleVan = isPlacedInRetailJalleVan(),
                hideBankIdButtonForCleveron = hideBankIdButtonForCleveron,
                isOutgoingQrCode = outgoingQrCode != null,
                isDenmarkSysaLor = isShownDomesticSPSysaLorForDenmark,
                isLevelledUp = isLevelledUp,
                isLoggedIn = isLoggedIn,
                sysaLor = sysaLor,
                identificationLevel = identificationLevel,
                isShipmentOwnedByUser = isShipmentOwnedByUser(),
                isSendFromServicePoint = sendingTypeIsSendFromServicePoint,
                isShared = isSharingEnabled,
                direction = direction
            )
        }
    }
}

/**
 * Same conditions as the Kesko branch above, but country comes from the caller instead of the
 * service point's country code.
 */
fun PickupCodeData.isKeskoSP(destinationCountry: ZendeNoCountry, isGenericJalleVan: Boolean) : Boolean {
    return destinationCountry.isFinland()
        && genericJalleVanCodes == null
        && !isGenericJalleVan
        && servicePointAccessDataAccessKey != null
        && servicePointAccessDataAccessMethod != null
}
