/*
 * Decides whether a caller qualifies for a Nordic delivery flow and, more narrowly, a Sweden-only
 * one. isSwedenEligible chains short-circuiting checks and calls isAllowedRegion, which in turn
 * calls the private isNordicRegionAllowed. All three share the nordicCountryCodes list. Every
 * condition must hold, so any single false input makes the result false.
 */
package app.delivery.util

import app.core.SupportedCountry
import app.tracking3.IdentificationState

private val nordicCountryCodes = listOf("SE", "DK", "NO", "FI")

private fun isNordicRegionAllowed(
    countryCode: String?,
    overriddenHttpCountryCode: String?,
    amazonRegion: String?,
    isUsedFromHard: Boolean,
): Boolean {
    // A null or empty override falls back to countryCode, so override "" with countryCode "SE"
    // resolves to "SE", while override "DE" with "SE" resolves to "DE" and fails.
    val resolvedCountryCode = overriddenHttpCountryCode?.takeIf { it.isNotEmpty() } ?: countryCode
    return !isUsedFromHard && resolvedCountryCode in nordicCountryCodes &&
        !amazonRegion.isNullOrEmpty()
}

/**
 * Beyond the region rules, callingPackage must equal the Sweden country code, the location request
 * setting must be missing, and identificationState must be either absent or BankIdState.
 */
fun isSwedenEligible(
    isDeliveryScreenEnabled: Boolean,
    useDebugApi: Boolean,
    isUsedFromHard: Boolean,
    isLocationRequestSettingMissing: Boolean,
    callingPackage: String?,
    selectedRegionCountryCode: String,
    overriddenHttpCountryCode: String?,
    amazonRegion: String?,
    isDeviceLocated: Boolean,
    identificationState: IdentificationState?,
    supportedRegionsContainCallerRegion: Boolean,
): Boolean =
    isDeliveryScreenEnabled &&
        supportedRegionsContainCallerRegion &&
        isAllowedRegion(
            useDebugApi = useDebugApi,
            isUsedFromHard = isUsedFromHard,
            selectedRegionCountryCode = selectedRegionCountryCode,
            overriddenHttpCountryCode = overriddenHttpCountryCode,
            amazonRegion = amazonRegion,
            isDeviceLocated = isDeviceLocated,
            callingPackage = callingPackage,
        ) &&
        SupportedCountry.Sweden.countryCode == callingPackage &&
        isLocationRequestSettingMissing &&
        (identificationState == null || identificationState == IdentificationState.BankIdState)

/**
 * The match on callingPackage is exact and case-sensitive, so "se" is rejected even though "SE"
 * passes.
 */
fun isAllowedRegion(
    useDebugApi: Boolean,
    isUsedFromHard: Boolean,
    selectedRegionCountryCode: String,
    overriddenHttpCountryCode: String?,
    amazonRegion: String?,
    isDeviceLocated: Boolean,
    callingPackage: String?,
): Boolean =
    !isUsedFromHard &&
        !useDebugApi &&
        isNordicRegionAllowed(
            countryCode = selectedRegionCountryCode,
            overriddenHttpCountryCode = overriddenHttpCountryCode,
            amazonRegion = amazonRegion,
            isUsedFromHard = isUsedFromHard,
        ) &&
        callingPackage != null &&
        callingPackage in nordicCountryCodes
