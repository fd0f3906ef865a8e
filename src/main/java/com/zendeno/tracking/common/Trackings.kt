/*
 * Decides whether a shipment qualifies for a digital avi and, more narrowly, for delivery-point
 * SysaLor, both as short-circuit AND chains over one shared region-and-service test.
 */
package com.zendeno.tracking.common

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.tracking.common.data.CleveronData

/**
 * Both the effective shipment country and the distribution point country must appear in this list.
 */
private val supportedCountryCodes = listOf("SE", "DK", "NO", "FI")

// A non-empty delivery country overrides the selected region.
private fun isRegionAndServiceEligible(
    selectedRegionCountryCode: String,
    deliveryCountryCode: String?,
    serviceCode: String?,
    isArchived: Boolean,
): Boolean {
    // Example: delivery "" with region "SE" gives "SE", and null also falls back; delivery "DK"
    // with region "NO" gives "DK".
    val actualCode = deliveryCountryCode?.takeIf { it.isNotEmpty() } ?: selectedRegionCountryCode
    return !isArchived &&
        actualCode in supportedCountryCodes &&
        !serviceCode.isNullOrEmpty()
}

/**
 * False if the shipment is at a box or code JalleVan, is archived, has no service code, or either
 * country is unlisted; a null distribution point country fails.
 */
fun shouldShowDigitalAvi(
    isAtBox: Boolean,
    isAtCodeJalleVan: Boolean,
    selectedRegionCountryCode: String,
    deliveryCountryCode: String?,
    serviceCode: String?,
    isArchived: Boolean,
    distributionPointCountryCode: String?,
): Boolean =
    !isAtCodeJalleVan &&
        !isAtBox &&
        isRegionAndServiceEligible(
            selectedRegionCountryCode = selectedRegionCountryCode,
            deliveryCountryCode = deliveryCountryCode,
            serviceCode = serviceCode,
            isArchived = isArchived,
        ) && distributionPointCountryCode in supportedCountryCodes

/**
 * Adds to shouldShowDigitalAvi that the shipment is signable, user-owned and at an allowed
 * location, with a distribution point equal to ZendeNoCountry.Sweden's code; null cleveronData
 * passes, otherwise only BankId does.
 */
fun isEligibleForDeliveryPointSysaLor(
    isSignableShipment: Boolean,
    isAtBox: Boolean,
    isAtCodeJalleVan: Boolean,
    isAtAllowedLocation: Boolean,
    distributionPointCountryCode: String?,
    selectedRegionCountryCode: String,
    deliveryCountryCode: String?,
    serviceCode: String?,
    isArchived: Boolean,
    cleveronData: CleveronData?,
    isOwnedByUser: Boolean,
) = isSignableShipment &&
    isOwnedByUser &&
    shouldShowDigitalAvi(
        isAtBox = isAtBox,
        isAtCodeJalleVan = isAtCodeJalleVan,
        selectedRegionCountryCode = selectedRegionCountryCode,
        deliveryCountryCode = deliveryCountryCode,
        serviceCode = serviceCode,
        isArchived = isArchived,
        distributionPointCountryCode = distributionPointCountryCode,
    ) &&
    ZendeNoCountry.Sweden.countryCode == distributionPointCountryCode &&
    isAtAllowedLocation &&
    cleveronData?.let { it == CleveronData.BankId } ?: true
