/*
 * Builds a PickupPoint2 from a PickupCode and its optional service point. A single when checks its
 * branches in order, and the first match wins: a Pakkeboks point with a pin code, a pin-lock
 * jalleVan code, Finnish points with an access code type, Finnish points without one, and
 * otherwise a QR service point. The fallback branch asks PickupCodeSource whether pickup is
 * allowed and whether the service point id is valid. It feeds those answers into
 * DeliveryRegionRules and TrackingRules and picks a DeliveryCodeLogger code type.
 */
package app.pickup2

import app.analytics2.DeliveryCodeLogger
import app.core.SupportedCountry
import app.core.normalizeCountryCode
import app.delivery.util.DeliveryRegionRules
import app.delivery2.CodeType
import app.tracking3.SysaLorMapper
import app.tracking3.IdentificationState
import app.tracking3.PickupPoint2
import app.tracking3.TrackingRules

/**
 * isPickupShared, isCurrentUserPickupOwner and hasAuthenticatedUser only reach the QR result, and
 * selectedRegionCountryCode only feeds the Sweden rule. dkSysaLorEnabled gates both showDkJalleVan
 * and the OK sysaLor code fallback.
 */
internal fun PickupCode.createPickupInfo(
    pickupCodeRepository: PickupCodeSource,
    servicePoint: PickupServicePoint?,
    isPickupShared: Boolean,
    isCurrentUserPickupOwner: Boolean,
    hasAuthenticatedUser: Boolean,
    dkSysaLorEnabled: Boolean,
    selectedRegionCountryCode: String,
): PickupPoint2 {
    // Each flag compares with true, so a null service point makes all five false.
    val servicePointIsCodeJalleVan = servicePoint?.isCodeJalleVan == true
    val isPakkeboksServicePoint = servicePoint?.isPakkeboks == true
    val isGenericJalleVanServicePoint = servicePoint?.isGenericJalleVan == true
    val servicePointIsSydaTix = servicePoint?.isSydatix == true
    val servicePointIsBigBox = servicePoint?.isBigBox == true
    // A null identificationState counts as not Cleveron, and the pin code is only read when the
    // state is a PinCodeState.
    val isShipmentAtCleveronServicePoint = this.identificationState?.isAutomatic() == true
    val pinCodeState = this.identificationState as? IdentificationState.PinCodeState
    val cleveronPinCodeForServicePoint = pinCodeState?.pinCode
    // The country code is normalized before it is compared with Denmark's code, and a null service
    // point gives null here.
    val servicePointCountryCode = servicePoint?.countryCode?.normalizeCountryCode()
    val isDanishServicePoint = servicePointCountryCode == SupportedCountry.Denmark.countryCode
    val showDkJalleVan = isDanishServicePoint && dkSysaLorEnabled
    // Order matters here. A Pakkeboks point with a pin code becomes a PakkeboksPoint even when
    // jalleVanAccessCodeData is also a pin lock.
    return when {
        this.pinCode != null && servicePoint?.isPakkeboks == true -> {
            PickupPoint2.PakkeboksPoint(
                this.trackingName, this.shipmentId, this.itemId,
                servicePoint.name, this.pinCode
            )
        }

        // The service point may be null in this branch, so its name passes as nullable. The code
        // must be non-null for a PinCode lock, because !! throws otherwise.
        this.jalleVanAccessCodeData != null
                && this.jalleVanAccessCodeData.lockType == CodeType.PinCode -> {
            PickupPoint2.GenericJalleVanPoint(
                this.trackingName, this.shipmentId, this.itemId,
                servicePoint?.name, this.jalleVanAccessCodeData.code!!
            )
        }

        // This branch is for Finnish points that are not generic jalleVan and have no jalleVan
        // code. It needs both code and accessCodeType, and each type maps to the view type of the
        // same name.
        servicePoint?.countryCode == SupportedCountry.Finland.countryCode
                && this.jalleVanAccessCodeData == null
                && !servicePoint.isGenericJalleVan
                && this.code != null
                && this.accessCodeType != null -> {
            PickupPoint2.AccessCodeServicePoint(
                this.trackingName, this.shipmentId, this.itemId,
                servicePoint.name, this.code, when (this.accessCodeType) {
                    AccessCodeType.PinCode -> PickupPoint2.AccessCodeServicePoint.AccessCodeViewType.PinCode
                    AccessCodeType.PinCodePlusQrCode -> PickupPoint2.AccessCodeServicePoint.AccessCodeViewType.PinCodePlusQrCode
                    AccessCodeType.PinCodePlusBarCode -> PickupPoint2.AccessCodeServicePoint.AccessCodeViewType.PinCodePlusBarCode
                }
            )
        }

        // This catches Finnish points with no accessCodeType, whatever code holds, and passes two
        // empty strings plus finnishShelfId. A point with a type set but no code falls through to
        // the QR branch.
        servicePoint?.countryCode == SupportedCountry.Finland.countryCode
                && this.jalleVanAccessCodeData == null
                && !servicePoint.isGenericJalleVan
                && this.accessCodeType == null -> {
            PickupPoint2.FinnishServicePoint(
                this.trackingName, this.shipmentId, this.itemId,
                servicePoint.name, "", "", this.finnishShelfId
            )
        }

        else -> {
            // This is false with no service point. Otherwise the repository decides from the
            // delivery country, the service code and the service point's country.
            val isEligibleForHomeDelivery = servicePoint?.let {
                pickupCodeRepository.isPickupAllowed(
                    this.deliveryCountryCode,
                    this.serviceCode,
                    it.countryCode
                )
            } == true
            // Sydatix and BigBox points both count as box pickup points, and the id check is false
            // when there is no service point.
            val isSwedenEligibleForHomeDelivery = DeliveryRegionRules.isSwedenEligible(
                areAtReceiverParcelCriteriaMet = isEligibleForHomeDelivery,
                isBoxPickupPoint = servicePointIsSydaTix || servicePointIsBigBox,
                isCodeJalleVanPoint = servicePointIsCodeJalleVan,
                servicePointIdIsValid = servicePoint?.let { pickupCodeRepository.isServicePointValid(it.countryCode, it.servicePointId) } == true,
                servicePointCountryCode = servicePoint?.countryCode,
                selectedCountryCode = selectedRegionCountryCode,
                consigneeCountryCode = this.consigneeCountryCode,
                deliveryCountryCode = this.deliveryCountryCode,
                isShared = this.isShared,
                identificationState = this.identificationState,
                isEligibleForHomeDelivery = this.isEligibleForHomeDelivery,
            )
            val isCurrentUserPickupReceiver = this.isCollectable
            val isDelivered = this.isAtServicePoint
            // canBeAddedToParcelList is true only when a service point exists, and the collectable
            // and at-service-point flags stand in as receiver and delivered.
            val isDirectReturn = TrackingRules.matchesFlags(
                isDirectReturn = this.isDirectReturn,
                isDelivered = isDelivered,
                canBeAddedToParcelList = servicePoint != null,
                isReceiver = isCurrentUserPickupReceiver,
            )
            // The first match sets the logged code type, with the Cleveron cases checked first.
            // For example, a Cleveron shipment with no pin code and a null-with-code sysaLorInfo
            // gives CleveronSysaLor. Without Cleveron or a direct return, the same sysaLorInfo
            // gives ServicePointSysaLor.
            val identificationState = when {
                isShipmentAtCleveronServicePoint && cleveronPinCodeForServicePoint != null -> DeliveryCodeLogger.CodeType.CleveronPinCode
                isShipmentAtCleveronServicePoint && SysaLorMapper.isNullWithCode(this.sysaLorInfo) -> DeliveryCodeLogger.CodeType.CleveronSysaLor
                isShipmentAtCleveronServicePoint -> DeliveryCodeLogger.CodeType.CleveronItemId
                isDirectReturn -> DeliveryCodeLogger.CodeType.HomeSysaLor
                SysaLorMapper.isNullWithCode(this.sysaLorInfo) -> DeliveryCodeLogger.CodeType.ServicePointSysaLor
                isPakkeboksServicePoint -> DeliveryCodeLogger.CodeType.Pakkeboks
                isGenericJalleVanServicePoint -> DeliveryCodeLogger.CodeType.GenericJalleVan
                servicePointIsBigBox -> DeliveryCodeLogger.CodeType.BigBoxQRCode
                SysaLorMapper.isOkWithCode(this.sysaLorInfo) -> DeliveryCodeLogger.CodeType.SysaLor
                else -> DeliveryCodeLogger.CodeType.ServicePoint
            }
            // The shown code is the first non-null value in the chain. With no hint, no Cleveron
            // pin, no jalleVan code, no sysaLor and a sysaLorInfo that matches neither check, it
            // ends as itemId. Because && binds tighter than ||, eligibility is the Sweden result,
            // or else the PickupCode's own direct return and eligibility flags together.
            PickupPoint2.QrServicePoint(
                this.trackingName,
                this.shipmentId,
                this.itemId,
                servicePoint?.name,
                this.pinCodeHint
                    ?: cleveronPinCodeForServicePoint
                    ?: this.jalleVanAccessCodeData?.code
                    ?: this.sysaLor
                    ?: this.sysaLorInfo.code.takeIf { SysaLorMapper.isNullWithCode(this.sysaLorInfo) }
                    ?: this.sysaLorInfo.code.takeIf { dkSysaLorEnabled && SysaLorMapper.isOkWithCode(this.sysaLorInfo) }
                    ?: this.itemId,
                isDanishServicePoint, "", "",
                isDirectReturn,
                hasJalleVanAccessCode = this.jalleVanAccessCodeData != null,
                isEligibleForHomeDelivery = isSwedenEligibleForHomeDelivery || this.isDirectReturn && this.isEligibleForHomeDelivery,
                identificationState = identificationState,
                identificationInfo = this.identificationState,
                additionalInfo = null,
                isBigBox = servicePointIsBigBox,
                isPickupAvailable = this.isPickupAvailable,
                isPickupShared = isPickupShared,
                pinCodeHintPresent = this.pinCodeHint != null,
                showDkJalleVan = showDkJalleVan,
                hasAuthenticatedUser = hasAuthenticatedUser,
                isCurrentUserPickupOwner = isCurrentUserPickupOwner,
                sysaLorInfo = this.sysaLorInfo,
                proofType = this.proofType,
                isParcelOnDoor = this.isEligibleForHomeDelivery,
                hasQrCode = this.hasQrCode,
                isAutomaticCollect = this.isAutomaticCollect,
                deliveryDirection = this.direction,
            )
        }
    }
}
