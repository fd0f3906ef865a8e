/*
 * Gathers one item's identifiers, delivery location, flags and code values into a single immutable
 * value. As a data class it gets structural equals, hashCode, copy and componentN functions, so
 * two instances with the same fields compare equal.
 */
package com.zendeno.tracking.pickupcode.repository

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.persistence.JalleVanAccessCodeData
import com.zendeno.tracking.common.data.CleveronData
import com.zendeno.tracking.common.data.SysaLor

/**
 * Nullable fields such as boxQRCode, outgoingQrCode, sydaTixPinCode and genericJalleVanCodes use
 * null for an absent value, while sysaLor is never null. The service point access key and method
 * are separate nullable fields, so either can be set without the other. Every property is val, so
 * changes go through copy.
 */
data class PickupCodeData(
    val itemId: ItemId,
    val shipmentId: ShipmentId,
    val name: String,
    val deliveryLocationCountryCode: String?,
    val isEligibleForHomeDeliverySysaLor: Boolean,
    val deliveryLocationId: String?,
    val serviceCode: String?,
    val additionalServices: List<String>,
    val isArchived: Boolean,
    val consigneeCountryCode: String?,
    val hasHadHomeDelivery: Boolean,
    val isFlexDeliveryToRecipient: Boolean,
    val sysaLor: SysaLor,
    val boxQRCode: String?,
    val identificationLevel: IdentificationLevel,
    val sydaTixPinCode: String?,
    val isShipmentOwnedByUser: Boolean,
    val finnishShelfId: String?,
    val cleveronData: CleveronData?,
    val isPlacedInRetailJalleVan: Boolean,
    val outgoingQrCode: String?,
    val cuReference: String?,
    val genericJalleVanCodes: JalleVanAccessCodeData?,
    val servicePointAccessDataAccessKey: String?,
    val servicePointAccessDataAccessMethod: AccessCodeMethod?,
    val consigneeEmailExists: Boolean,
    val consigneePhoneNumberExists: Boolean,
    val sendingTypeIsSendFromServicePoint: Boolean,
    val isSharingEnabled: Boolean,
    val direction: TrackingDirection,
)
