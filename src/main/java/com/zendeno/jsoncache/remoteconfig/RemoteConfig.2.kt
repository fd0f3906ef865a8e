package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key sending_types fills brandingLinks; the Sydatix compartment configurations and valid
 * QR code returns may be null.
 */
@Serializable
data class RemoteConfig(
    @SerialName("sending_types") val brandingLinks: Map<String, SendingType>,
    @SerialName("identification_levels") val identificationLevels: Map<String, IdentificationLevel>,
    @SerialName("sydatix_compartment_configurations") val sydatixCompartmentConfigurations: List<SydatixCompartmentConfiguration>?,
    val validQrCodeReturns: ValidQrCodeReturns?,
) {
    @Serializable
    data class AppTheme(
        val name: String,
        val start: AppThemeMonthDay,
        val end: AppThemeMonthDay,
        val countries: List<String>?
    )
}
