/*
 * Builds return-shipment eligibility settings from a local config and an optional remote config,
 * taking each remote value where present and the local one otherwise. Construction resolves three
 * timing values and one RegionConfig per supported country a single time, so later calls read
 * fixed snapshots. regionConfigFor picks a snapshot, and isAdditionalServiceAllowed checks a
 * shipment against it. When remoteConfig is null, every value comes from the local config.
 */
package app.config3

import app.core.SupportedCountry
import app.preferences.Preferences
import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteJalleVanConfig

internal class MessagingConfig(
    localConfig: Preferences.LocalJalleVanSendReturnConfig,
    remoteConfig: RemoteJalleVanConfig?
) {
    /**
     * Snapshot of one country's settings, resolved once at construction and read by
     * isAdditionalServiceAllowed.
     */
    data class RegionConfig(
        val enabled: Boolean,
        val eligibleServiceCodes: List<String>,
        val ineligibleAdditionalServiceCodes: List<String>,
        val servicePointTypeIds: List<Int>
    )

    /**
     * Copied unchanged from the remote field, falling back to the local one when either the remote
     * config or that field is null; the same rule applies to the next two values.
     */
    val maxAgeMillis: Long = remoteConfig?.oneTimeExtensionTimeMinutes
        ?: localConfig.oneTimeExtensionTimeMinutes

    val retryIntervalMillis: Long = remoteConfig?.reservationExpiryMinutes
        ?: localConfig.reservationExpiryMinutes

    val refreshIntervalMillis: Long = remoteConfig?.bookingRequestTimeToLiveMinutes
        ?: localConfig.bookingRequestTTLMinutes

    private fun eligibleServiceCodesFor(
        country: SupportedCountry,
        remote: RemoteJalleVanConfig?,
        local: Preferences.LocalJalleVanSendReturnConfig
    ): List<String> = when (country) {
        SupportedCountry.Sweden -> remote?.eligibleServiceCodesSEV3
            ?: local.eligibleServiceCodesSEV3
        SupportedCountry.Denmark -> remote?.eligibleServiceCodesDKV3
            ?: local.eligibleServiceCodesDKV3
        SupportedCountry.Finland -> remote?.eligibleServiceCodesFIV3
            ?: local.eligibleServiceCodesFIV3
    }

    /**
     * An empty remote country list is kept rather than replaced by the local one, so it turns
     * every country off; the local list is used only when the remote config or its list is null.
     */
    private fun isEnabledFor(
        country: SupportedCountry,
        remote: RemoteJalleVanConfig?,
        local: Preferences.LocalJalleVanSendReturnConfig
    ): Boolean = (remote?.returnEnabledCountries ?: local.returnCountries).contains(country.countryCode)

    private fun ineligibleServiceCodesFor(
        country: SupportedCountry,
        remote: RemoteJalleVanConfig?,
        local: Preferences.LocalJalleVanSendReturnConfig
    ): List<String> = when (country) {
        SupportedCountry.Sweden -> remote?.ineligibleAdditionalServiceCodesSEV3
            ?: local.ineligibleAdditionalServiceCodesSEV3

        SupportedCountry.Denmark -> remote?.ineligibleAdditionalServiceCodesDKV3
            ?: local.ineligibleAdditionalServiceCodesDKV3

        SupportedCountry.Finland -> remote?.ineligibleAdditionalServiceCodesFIV3
            ?: local.ineligibleAdditionalServiceCodesFIV3
    }

    private fun servicePointTypeIdsFor(
        country: SupportedCountry,
        remote: RemoteJalleVanConfig?,
        local: Preferences.LocalJalleVanSendReturnConfig
    ): List<Int> = when (country) {
        SupportedCountry.Sweden -> remote?.servicePointTypeIdsSE ?: local.servicePointTypeIdsSE
        SupportedCountry.Denmark -> remote?.servicePointTypeIdsDK ?: local.servicePointTypeIdsDK
        SupportedCountry.Finland -> remote?.servicePointTypeIdsFI ?: local.servicePointTypeIdsFI
    }

    private fun createRegionConfig(
        country: SupportedCountry,
        remote: RemoteJalleVanConfig?,
        local: Preferences.LocalJalleVanSendReturnConfig
    ): RegionConfig {
        return RegionConfig(
            enabled = isEnabledFor(country, remote, local),
            eligibleServiceCodes = eligibleServiceCodesFor(country, remote, local),
            ineligibleAdditionalServiceCodes = ineligibleServiceCodesFor(country, remote, local),
            servicePointTypeIds = servicePointTypeIdsFor(country, remote, local)
        )
    }

    /**
     * Built during construction from the constructor arguments, so a later change to either config
     * source is not reflected until a new instance is made.
     */
    private val denmarkConfig = createRegionConfig(SupportedCountry.Denmark, remoteConfig, localConfig)
    private val swedenConfig = createRegionConfig(SupportedCountry.Sweden, remoteConfig, localConfig)
    private val finlandConfig = createRegionConfig(SupportedCountry.Finland, remoteConfig, localConfig)

    fun regionConfigFor(country: SupportedCountry): RegionConfig = when (country) {
        SupportedCountry.Sweden -> swedenConfig
        SupportedCountry.Denmark -> denmarkConfig
        SupportedCountry.Finland -> finlandConfig
    }

    fun isAdditionalServiceAllowed(
        countryCode: String,
        serviceCode: String?,
        additionalServiceCodes: List<String>,
    ): Boolean {
        // An unrecognised country code yields false instead of throwing.
        val country = SupportedCountry.findByCountryCode(countryCode) ?: return false
        val config = regionConfigFor(country)

        // A null serviceCode never matches, because the eligible list holds only strings, and an
        // empty additionalServiceCodes list always passes the last check. Example: Sweden enabled,
        // serviceCode in its eligible list, additional codes ["A", "B"] with "B" ineligible gives
        // false.
        return config.enabled &&
            config.eligibleServiceCodes.contains(serviceCode) &&
            additionalServiceCodes.none { it in config.ineligibleAdditionalServiceCodes }
    }
}
