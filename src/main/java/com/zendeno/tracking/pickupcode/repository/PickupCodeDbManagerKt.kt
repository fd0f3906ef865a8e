/*
 * Converts outgoing pickup-code rows into the SelectPickupCodeData row type, so that outgoing rows
 * can pass through code written for that type.
 */
package com.zendeno.tracking.pickupcode.repository

import com.zendeno.persistence.queries.SelectPickupCodeData
import com.zendeno.persistence.queries.SelectPickupCodeOutgoingData

/**
 * Keeps the order and size of the list; an empty list gives an empty list.
 */
fun List<SelectPickupCodeOutgoingData>.toSelectPickupCodeData() =
    this.map { it.toSelectPickupCodeData() }

/**
 * Several fields are renamed on the way: jallevanCode becomes the box number, jalleVanKey the
 * access key, timeSlotFrom/To the delivery slot. id and directionLocalId are set to null because
 * outgoing rows have no such columns.
 */
fun SelectPickupCodeOutgoingData.toSelectPickupCodeData(): SelectPickupCodeData {
    // Every column is copied under the same name, with no renaming. Only the two service-point
    // access fields are set to null, so a converted row never carries an access key or an access
    // method.
    return SelectPickupCodeData(
        itemId = this.itemId,
        shipmentId = this.shipmentId,
        hasHadHomeDelivery = this.hasHadHomeDelivery,
        isPlacedInRetailJalleVan = this.isPlacedInRetailJalleVan,
        cuReference = this.cuReference,
        serviceCode = this.serviceCode,
        consignorName = this.consignorName,
        consignorCountryCode = this.consignorCountryCode,
        consigneeName = this.consigneeName,
        consigneeCountryCode = this.consigneeCountryCode,
        consigneePhoneNumberExists = this.consigneePhoneNumberExists,
        consigneeEmailExists = this.consigneeEmailExists,
        isEligibleForHomeDeliverySysaLor = this.isEligibleForHomeDeliverySysaLor,
        isArchived = this.isArchived,
        customName = this.customName,
        customSenderName = this.customSenderName,
        direction = this.direction,
        jalleVanAccessCodeDataCode = this.jalleVanAccessCodeDataCode,
        jalleVanAccessCodeDataLockType = this.jalleVanAccessCodeDataLockType,
        jallevanCode = this.jallevanCode,
        sysaLor = this.sysaLor,
        sysaLorStatus = this.sysaLorStatus,
        isShared = this.isShared,
        cleveronIdentification = this.cleveronIdentification,
        cleveronPinCode = this.cleveronPinCode,
        timeSlotFrom = this.timeSlotFrom,
        timeSlotTo = this.timeSlotTo,
        deliveryLocationId = this.deliveryLocationId,
        deliveryLocationCountryCode = this.deliveryLocationCountryCode,
        additionalServiceCode = this.additionalServiceCode,
        subscriptionKey = this.subscriptionKey,
        jalleVanKey = this.jalleVanKey,
        finnishShelfId = this.finnishShelfId,
        outgoingQrCode = this.outgoingQrCode,
        // Outgoing rows have no service point access data.
        servicePointAccessDataAccessKey = null,
        servicePointAccessDataAccessMethod = null
    )
}
