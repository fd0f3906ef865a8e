/*
 * Defines the kotlinx.serialization shape of a remote configuration payload and its nested data
 * classes. Nullable properties without defaults are still required keys under default decoder
 * settings.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

// Remote configuration, with nested serializable classes such as busy-hour countries,
// call rates and collect-code signability.
@Serializable
data class RemoteConfig (
    val contactInformation: Map<String, RemoteContactInformation>?,
    val links2: List<RemoteConfigLink>,
    val links: List<Links>?,
    val validQrCodeReturns: ValidQrCodeReturns?,
    ) {

    @Serializable
    data class Links (
        val url: String,
    )

    /**
     * A missing countryCodes key decodes as an empty list rather than failing.
     */
    @Serializable
    data class BusyHourCountries (
        val countryCodes: List<String> = emptyList()
    )

    /**
     * Both fields are plain strings, so the amount is not parsed as a number here.
     */
    @Serializable
    data class CallRate(
        val amount: String,
        val currencyCode: String
    )

    @Serializable
    data class SysaLorSignability(
        val serviceCodes: List<String>,
        val blockedAdditionalServiceCodes: List<String>
    )


}
