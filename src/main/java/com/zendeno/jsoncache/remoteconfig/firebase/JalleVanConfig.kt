/*
 * Resolves parcel box return settings once, at construction, into three per-country RegionConfig
 * values and three timing values, taking each field from the remote object and otherwise from
 * local preferences. The constructor parameters are not stored, so the private resolvers receive
 * them as arguments while the property initializers run. isHandoverEnabled maps a country code to
 * its precomputed RegionConfig and checks the return flag, the service code, then the additional
 * service codes.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.preferences.Preferences.LocalJalleVanSendReturnConfig
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteJalleVanConfig

/**
 * Accessor for parcel box configuration.
 * 
 * Remote values are always preferred over local preferences. This class resolves
 * the effective configuration by checking each property and falling back to local
 * preferences only when the remote value is null.
 */
class JalleVanConfig(
    localConfig: LocalJalleVanSendReturnConfig,
    remoteConfig: RemoteJalleVanConfig?
) {
    /**
     * Settings for one country: whether returns are on there, which service codes qualify, which
     * additional service codes block a handover, and the service point type ids. The defaults are
     * empty lists, but createRegionConfig always passes every field.
     */
    data class RegionConfig(
        val enabled: Boolean,
        val eligibleServiceCodes: List<String> = emptyList(),
        val ineligibleAdditionalServiceCodes: List<String> = emptyList(),
        val servicePointTypeIds: List<Int> = emptyList(),
    )

    /**
     * Each region is built once here, and fallback is per field, so a remote object with only some
     * fields set yields a mix of remote and local values within one RegionConfig.
     */
    private val denmarkConfig: RegionConfig = createRegionConfig(
        zendeNoCountry = ZendeNoCountry.Denmark,
        remoteConfig = remoteConfig,
        localConfig = localConfig
    )

    private val swedenConfig: RegionConfig = createRegionConfig(
        zendeNoCountry = ZendeNoCountry.Sweden,
        remoteConfig = remoteConfig,
        localConfig = localConfig
    )

    private val finlandConfig: RegionConfig = createRegionConfig(
        zendeNoCountry = ZendeNoCountry.Finland,
        remoteConfig = remoteConfig,
        localConfig = localConfig
    )

    /**
     * Like the two values below, this is resolved once. A null remoteConfig or a null remote field
     * falls back to local, while any remote value, including zero, wins.
     */
    val reservationExtensionTimeMinutes: Long = remoteConfig?.oneTimeExtensionTimeMinutes
        ?: localConfig.oneTimeExtensionTimeMinutes

    val reservationExpiryMinutes: Long = remoteConfig?.reservationExpiryMinutes
        ?: localConfig.reservationExpiryMinutes

    val bookingRequestTTLMinutes: Long = remoteConfig?.bookingRequestTimeToLiveMinutes
        ?: localConfig.bookingRequestTTLMinutes

    private fun createRegionConfig(
        zendeNoCountry: ZendeNoCountry,
        remoteConfig: RemoteJalleVanConfig?,
        localConfig: LocalJalleVanSendReturnConfig
    ): RegionConfig {
        return RegionConfig(
            enabled = isReturnEnabled(
                zendeNoCountry = zendeNoCountry,
                remoteConfig = remoteConfig,
                localConfig = localConfig
            ),
            eligibleServiceCodes = resolveEligibleServiceCodes(
                zendeNoCountry = zendeNoCountry,
                remoteConfig = remoteConfig,
                localConfig = localConfig
            ),
            ineligibleAdditionalServiceCodes = resolveIneligibleAdditionalServiceCodes(
                zendeNoCountry = zendeNoCountry,
                remoteConfig = remoteConfig,
                localConfig = localConfig
            ),
            servicePointTypeIds = resolveServicePointTypeIds(
                zendeNoCountry = zendeNoCountry,
                remoteConfig = remoteConfig,
                localConfig = localConfig
            )
        )
    }

    private fun resolveEligibleServiceCodes(
        zendeNoCountry: ZendeNoCountry,
        remoteConfig: RemoteJalleVanConfig?,
        localConfig: LocalJalleVanSendReturnConfig
    ): List<String> {
        // A non-null remote list wins even when empty, and an empty eligible list makes
        // isHandoverEnabled return false for every service code in that country.
        return when (zendeNoCountry) {
            ZendeNoCountry.Sweden -> remoteConfig?.eligibleServiceCodesSEV3
                ?: localConfig.eligibleServiceCodesSEV3
            ZendeNoCountry.Denmark -> remoteConfig?.eligibleServiceCodesDKV3
                ?: localConfig.eligibleServiceCodesDKV3
            ZendeNoCountry.Finland -> remoteConfig?.eligibleServiceCodesFIV3
                ?: localConfig.eligibleServiceCodesFIV3
        }
    }

    private fun isReturnEnabled(
        zendeNoCountry: ZendeNoCountry,
        remoteConfig: RemoteJalleVanConfig?,
        localConfig: LocalJalleVanSendReturnConfig
    ): Boolean {
        // The whole country list comes from one source, so if the remote list is present,
        // countries only in the local list are treated as disabled.
        val returnCountries = remoteConfig?.returnEnabledCountries ?: localConfig.returnCountries
        return returnCountries.contains(zendeNoCountry.countryCode)
    }

    private fun resolveIneligibleAdditionalServiceCodes(
        zendeNoCountry: ZendeNoCountry,
        remoteConfig: RemoteJalleVanConfig?,
        localConfig: LocalJalleVanSendReturnConfig
    ): List<String> {
        // This uses the same per-country fallback as the eligible codes, and an empty result lets
        // every additional service code through.
        return when (zendeNoCountry) {
            ZendeNoCountry.Sweden -> remoteConfig?.ineligibleAdditionalServiceCodesSEV3
                ?: localConfig.ineligibleAdditionalServiceCodesSEV3
            ZendeNoCountry.Denmark -> remoteConfig?.ineligibleAdditionalServiceCodesDKV3
                ?: localConfig.ineligibleAdditionalServiceCodesDKV3
            ZendeNoCountry.Finland -> remoteConfig?.ineligibleAdditionalServiceCodesFIV3
                ?: localConfig.ineligibleAdditionalServiceCodesFIV3
        }
    }

    private fun resolveServicePointTypeIds(
        zendeNoCountry: ZendeNoCountry,
        remoteConfig: RemoteJalleVanConfig?,
        localConfig: LocalJalleVanSendReturnConfig
    ): List<Int> {
        // Service point type ids are resolved here but not checked by isHandoverEnabled; callers
        // reach them only through getRegionConfig.
        return when (zendeNoCountry) {
            ZendeNoCountry.Sweden -> remoteConfig?.servicePointTypeIdsSE
                ?: localConfig.servicePointTypeIdsSE
            ZendeNoCountry.Denmark -> remoteConfig?.servicePointTypeIdsDK
                ?: localConfig.servicePointTypeIdsDK
            ZendeNoCountry.Finland -> remoteConfig?.servicePointTypeIdsFI
                ?: localConfig.servicePointTypeIdsFI
        }
    }

    /**
     * The when is exhaustive over ZendeNoCountry, so adding a country fails to compile until it
     * gets a region config here.
     */
    fun getRegionConfig(zendeNoCountry: ZendeNoCountry): RegionConfig {
        return when (zendeNoCountry) {
            ZendeNoCountry.Sweden -> swedenConfig
            ZendeNoCountry.Denmark -> denmarkConfig
            ZendeNoCountry.Finland -> finlandConfig
        }
    }

    /**
     * Accepts any country code string. Codes that fromCountryCode cannot map to a ZendeNoCountry
     * return false instead of throwing.
     */
    fun isHandoverEnabled(countryCode: String, serviceCode: String?,
                          additionalServiceCodes: List<String>,): Boolean {
        val regionConfig =
            ZendeNoCountry.fromCountryCode(countryCode)?.let { getRegionConfig(it) }
                ?: return false

        // This check runs first: a disabled country or a service code outside the eligible list,
        // including a null serviceCode, rejects the handover whatever the additional codes are.
        if (!regionConfig.enabled || serviceCode !in regionConfig.eligibleServiceCodes) return false
        // Any single blocked code rejects the handover, and an empty list passes. For example,
        // with eligible [A] and ineligible [X], serviceCode A with additional [B] returns true,
        // but with [B, X] returns false.
        return additionalServiceCodes.none { additionalServiceCode ->
            additionalServiceCode in regionConfig.ineligibleAdditionalServiceCodes
        }
    }
}
