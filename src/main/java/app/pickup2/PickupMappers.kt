package app.pickup2

import app.pickup3.SelectPickupCodeData
import app.pickup3.SelectPickupCodeOutgoingData

/**
 * Keeps the input order and size, one domain object per row.
 */
internal fun List<SelectPickupCodeOutgoingData>.toDomainList(): List<SelectPickupCodeData> = map { it.toDomain() }

/**
 * Most fields copy across one to one. The renames are direction to deliveryDirection,
 * jalleVanAccessCodeData* to jalleVanCode*, jallevanCode to requestedPinCode, subscriptionKey
 * to subMergeAccessCode and jalleVanKey to jallevanMergeAccessCode. isShared and shareInfo are
 * always null here, so sharing state has to be filled in later.
 */
internal fun SelectPickupCodeOutgoingData.toDomain(): SelectPickupCodeData {
    return SelectPickupCodeData(
        itemId = itemId,
        shipmentId = shipmentId,
        hasHadHomeDelivery = hasHadHomeDelivery,
        isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
        cuReference = cuReference,
        serviceCode = serviceCode,
        consignorName = consignorName,
        consignorCountryCode = consignorCountryCode,
        consigneeName = consigneeName,
        consigneeCountryCode = consigneeCountryCode,
        consigneePhoneNumberExists = consigneePhoneNumberExists,
        consigneeEmailExists = consigneeEmailExists,
        isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
        isArchived = isArchived,
        customName = customName,
        customSenderName = customSenderName,
        deliveryDirection = direction,
        jalleVanCodeCode = jalleVanAccessCodeDataCode,
        jalleVanCodeLockType = jalleVanAccessCodeDataLockType,
        requestedPinCode = jallevanCode,
        sysaLor = sysaLor,
        sysaLorStatus = sysaLorStatus,
        hasCuReference = hasCuReference,
        cleveronIdentification = cleveronIdentification,
        cleveronPinCode = cleveronPinCode,
        timeSlotFrom = timeSlotFrom,
        timeSlotTo = timeSlotTo,
        deliveryLocationId = deliveryLocationId,
        deliveryLocationCountryCode = deliveryLocationCountryCode,
        additionalServiceCode = additionalServiceCode,
        subMergeAccessCode = subscriptionKey,
        jallevanMergeAccessCode = jalleVanKey,
        finnishShelfId = finnishShelfId,
        outgoingQrCode = outgoingQrCode,
        isShared = null,
        shareInfo = null,
    )
}
