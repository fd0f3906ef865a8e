/*
 * Turns stored pickup data and an optional service point into the single PickupCode variant that
 * should be shown. A `when` takes the first match in this order: a Pakkeboks with a sydaTix pin, a
 * pin-locked generic box, a Finnish service point with an access key and method, a Finnish service
 * point with no access method, and otherwise a QR code. Only the QR branch calls the
 * PickupCodeRepository, and it does so for two things: whether the shipment is signable and
 * whether the location is allowed. It combines those answers into BankId eligibility, picks an
 * analytics type and chooses the code from a fallback chain. isKeskoSP checks the same condition
 * as the Finnish access-key branch for callers that hold a country rather than a service point.
 */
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

fun PickupCodeData.asPickupCodeV2(
    pickupCodeRepository: PickupCodeRepository,
    deliveryServicePoint: PickupServicePoint?,
    hideBankIdButtonForCleveron: Boolean,
    isLoggedIn: Boolean,
    isLevelledUp: Boolean,
    dkSysaLorEnabled: Boolean,
    selectedRegionCountryCode: String
): PickupCode {
    // Each service-point flag reads as false when there is no service point, so the branches and
    // the analytics checks below never need a null check for them.
    val deliveryServicePointIsCodeJalleVan = deliveryServicePoint?.isCodeJalleVan == true
    val deliveryServicePointIsPakkeboks = deliveryServicePoint?.isPakkeboks == true
    val deliveryServicePointIsGenericJalleVan = deliveryServicePoint?.isGenericJalleVan == true
    val deliveryServicePointIsSydatix = deliveryServicePoint?.isSydatix == true
    val deliveryServiceIsBigBox = deliveryServicePoint?.isBigBox == true

    val isAtCleveron = cleveronData?.isAtCleveron ?: false
    // Only the DkPinCode variant carries a pin, so any other Cleveron variant, or no Cleveron
    // data, leaves pinCode null.
    val pinCodeData = cleveronData as? CleveronData.DkPinCode
    val pinCode = pinCodeData?.pinCode
    // With no service point the country code is null, so the Denmark flag is false and the Danish
    // SysaLor display stays off even when dkSysaLorEnabled is true.
    val deliveryCountryCode = deliveryServicePoint?.countryCode?.let { getDeliveryCountryCode(it) }
    val isDenmarkDeliveryCountry = deliveryCountryCode == ZendeNoCountry.Denmark.countryCode
    val isShownDomesticSPSysaLorForDenmark = isDenmarkDeliveryCountry && dkSysaLorEnabled

    return when {
        // This branch is checked before the generic-box branch, so a Pakkeboks with a sydaTix pin
        // always shows that pin, whatever generic box codes exist.
        sydaTixPinCode != null && deliveryServicePoint?.isPakkeboks == true -> PickupCode.Pakkeboks(
            trackingName = name,
            shipmentId = shipmentId,
            itemId = itemId,
            streetAddress = deliveryServicePoint.name,
            pinCode = sydaTixPinCode
        )

        // A pin-locked generic box wins over every Finnish branch. The `!!` requires pin-locked
        // codes to carry a code; if the code is null, it throws.
        genericJalleVanCodes?.lockType == PersistedBoxLockTypeData.PinCode -> PickupCode.GenericJalleVan(
            trackingName = name,
            shipmentId = shipmentId,
            itemId = itemId,
            streetAddress = deliveryServicePoint?.name,
            pinCode = genericJalleVanCodes.code!!
        )

        // A Finnish point that has no generic box codes, is not a generic box point, and has both
        // an access key and a method becomes KeskoSP.
        deliveryServicePoint?.countryCode == ZendeNoCountry.Finland.countryCode && genericJalleVanCodes == null && !deliveryServicePoint.isGenericJalleVan && servicePointAccessDataAccessKey != null && servicePointAccessDataAccessMethod != null -> {
            // Each AccessCodeMethod maps to the view type of the same name, so adding a method
            // means adding a branch here.
            val accessCodeViewType = when (servicePointAccessDataAccessMethod) {
                AccessCodeMethod.PinCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCode
                AccessCodeMethod.PinCodePlusQrCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusQrCode
                AccessCodeMethod.PinCodePlusBarCode -> PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusBarCode
            }
            PickupCode.KeskoSP(
                trackingName = name,
                shipmentId = shipmentId,
                itemId = itemId,
                streetAddress = deliveryServicePoint!!.name,
                code = servicePointAccessDataAccessKey,
                accessCodeViewType = accessCodeViewType
            )
        }

        // This branch needs only a missing access method. A Finnish point that has a method but no
        // key matches neither Finnish branch and falls through to the QR branch.
        deliveryServicePoint?.countryCode == ZendeNoCountry.Finland.countryCode && genericJalleVanCodes == null && !deliveryServicePoint.isGenericJalleVan && servicePointAccessDataAccessMethod == null -> PickupCode.FinnishSP(
            trackingName = name,
            shipmentId = shipmentId,
            itemId = itemId,
            streetAddress = deliveryServicePoint!!.name,
            // this version carries no identification texts (PickupCodeModelImpl builds them)
            identificationLevelTitle = "",
            identificationLevelDesc = null,
            finnishShelfId = finnishShelfId
        )

        else -> run {
            // isSignable is called only when a service point exists, because the `&&`
            // short-circuits. Without a point, the allowed-location check also gives false.
            val isEligibleForSysaLorAtDeliveryPoint = isEligibleForDeliveryPointSysaLor(
                isSignableShipment = deliveryServicePoint != null && pickupCodeRepository.isSignable(
                    serviceCode = serviceCode,
                    additionalServices = additionalServices,
                    deliveryCountryCode = deliveryServicePoint.countryCode
                ),
                isAtBox = deliveryServicePointIsSydatix || deliveryServiceIsBigBox,
                isAtCodeJalleVan = deliveryServicePointIsCodeJalleVan,
                isAtAllowedLocation = deliveryServicePoint?.let {
                    pickupCodeRepository.isAllowedLocationForSysaLor(
                        countryCode = it.countryCode,
                        distributionPointId = it.servicePointId
                    )
                } ?: false,
                distributionPointCountryCode = deliveryServicePoint?.countryCode,
                selectedRegionCountryCode = selectedRegionCountryCode,
                deliveryCountryCode = deliveryLocationCountryCode,
                serviceCode = serviceCode,
                isArchived = isArchived,
                cleveronData = cleveronData,
                isOwnedByUser = isShipmentOwnedByUser
            )

            val isSysaLorFromHomeDelivery = isHomeDeliverySysaLor(
                isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
                isFlexDeliveryToRecipient = isFlexDeliveryToRecipient,
                hasDeliveryPoint = deliveryServicePoint != null,
                hasHadHomeDelivery = hasHadHomeDelivery
            )
            // BankId eligibility uses the raw home-delivery flag plus ownership, not
            // isSysaLorFromHomeDelivery. A shipment eligible for home delivery and owned by the
            // user qualifies even when it has a delivery point.
            val isEligibleForSysaLor = isEligibleForSysaLorAtDeliveryPoint   || (isEligibleForHomeDeliverySysaLor && isShipmentOwnedByUser)
            // The first match wins, and all Cleveron cases come first. A Cleveron shipment with a
            // Swedish SysaLor but no pin gets CleveronSysaLor. A Pakkeboks point with a Swedish
            // SysaLor gets ServicePointSysaLor, because that check comes before the Pakkeboks
            // check.
            val shownType = when {
                isAtCleveron && pinCode != null -> {
                    DeliveryCodeAnalytics.ShownType.CleveronPinCode
                }
                isAtCleveron && sysaLor.hasSwedishSysaLor() -> {
                    DeliveryCodeAnalytics.ShownType.CleveronSysaLor
                }
                isAtCleveron -> {
                    DeliveryCodeAnalytics.ShownType.CleveronItemId
                }
                isSysaLorFromHomeDelivery -> {
                    DeliveryCodeAnalytics.ShownType.HomeSysaLor
                }
                sysaLor.hasSwedishSysaLor() -> DeliveryCodeAnalytics.ShownType.ServicePointSysaLor
                deliveryServicePointIsPakkeboks -> DeliveryCodeAnalytics.ShownType.Pakkeboks
                deliveryServicePointIsGenericJalleVan -> DeliveryCodeAnalytics.ShownType.GenericJalleVan
                deliveryServiceIsBigBox -> DeliveryCodeAnalytics.ShownType.BigBoxQRCode
                // Unlike the code chain below, this Danish check does not consult
                // dkSysaLorEnabled.
                sysaLor.hasDanishSysaLor() -> DeliveryCodeAnalytics.ShownType.SysaLor
                else -> DeliveryCodeAnalytics.ShownType.ServicePoint
            }

            // Worked example: with no outgoing QR, pin, generic or box code, and a Danish SysaLor
            // while dkSysaLorEnabled is false, the code becomes itemId.id. isGenericJalleVan
            // follows whether generic codes exist, not the point flag. isAtBox here covers only a
            // big box, while eligibility also counts Sydatix.
            PickupCode.QR(
                trackingName = name,
                shipmentId = shipmentId,
                itemId = itemId,
                streetAddress = deliveryServicePoint?.name,
                // First available code wins; the item id is the last fallback
                code = outgoingQrCode
                    ?: pinCode ?: genericJalleVanCodes?.code
                    ?: boxQRCode ?: sysaLor.code.takeIf { sysaLor.hasSwedishSysaLor() }
                    ?: sysaLor.code.takeIf { sysaLor.hasDanishSysaLor() && dkSysaLorEnabled }
                    ?: itemId.id,
                isDenmark = isDenmarkDeliveryCountry,
                // this version carries no identification texts or bold title (PickupCodeModelImpl builds them)
                identificationLevelTitle = "",
                identificationLevelDesc = "",
                boldTitle = null,
                isHomeDeliverySysaLor = isSysaLorFromHomeDelivery,
                isGenericJalleVan = genericJalleVanCodes != null,
                isEligibleForBankId = isEligibleForSysaLor,
                deliveryCodyAnalyticsType = shownType,
                cleveronData = cleveronData,
                isAtBox = deliveryServiceIsBigBox,
                isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
                hideBankIdButtonForCleveron = hideBankIdButtonForCleveron,
                hasOutgoingQrCode = outgoingQrCode != null,
                isDkSysaLorEnabledAndAvailable = isShownDomesticSPSysaLorForDenmark,
                isLevelledUp = isLevelledUp,
                isLoggedIn = isLoggedIn,
                sysaLor = sysaLor,
                identificationLevel = identificationLevel,
                isOwnedByUser = isShipmentOwnedByUser,
                sendingTypeIsSendFromServicePoint = sendingTypeIsSendFromServicePoint,
                isSharingEnabled = isSharingEnabled,
                direction = direction
            )
        }
    }
}

/**
 * This is the same condition as the KeskoSP branch, but it takes the country and the generic-box
 * flag from the caller.
 */
fun PickupCodeData.isKeskoSP(destinationCountry: ZendeNoCountry, isGenericJalleVan: Boolean) : Boolean {
    return destinationCountry.isFinland()
        && genericJalleVanCodes == null
        && !isGenericJalleVan
        && servicePointAccessDataAccessKey != null
        && servicePointAccessDataAccessMethod != null
}
