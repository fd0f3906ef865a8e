/*
 * Declares the kotlinx.serialization model that remote configuration JSON decodes into, with
 * contact information and senders keyed by string.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Remote configuration, with nested serializable types for the sender, the sending type and
// the valid QR code returns settings.
@Serializable
data class RemoteConfig(
    val contactInformation: Map<String, RemoteContactInformation>,
    val links: List<RemoteConfigLink>,
    val senders: Map<String, Sender>,
    val sendingTypes: List<SendingType>,
    val validQrCodeReturns: ValidQrCodeReturns
) {

    @Serializable
    data class Sender(
        @JvmField
        @SerialName("ID")
        val id: String,
        @JvmField
        @SerialName("Name")
        val name: String
    )

    /**
     * Both lists are required because neither has a default value, and they are read from
     * snake_case keys.
     */
    @Serializable
    data class SendingType(
        @SerialName("default_cases")
        val defaultCases: List<RemoteConfigCase>,
        @SerialName("special_cases")
        val specialCases: List<RemoteConfigSpecialCase>
    )

    /**
     * Both lists may be null, but with no default value the keys must still appear under default
     * Json settings.
     */
    @Serializable
    data class ValidQrCodeReturns(
        val serviceCodes: List<String>?,
        val excludedConsignorCountries: List<String>?
    )
}
