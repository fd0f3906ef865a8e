/*
 * Defines a serializable configuration whose links list is required, while the contact
 * information, terms and QR code return fields are nullable.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

// Remote configuration with nested models for localized links and contact information sections.
@Serializable
class RemoteConfig(
    val contactInformation: Map<String, RemoteContactInformation>?,
    val links: List<RemoteConfigLink>,
    val termsAndConditions: List<RemoteConfigLink>?,
    val validQrCodeReturns: ValidQrCodeReturns?
) {

    /**
     * Serves as the element type for both links and termsAndConditions, pairing an identifier with
     * a map of localized link strings.
     */
    @Serializable
    data class RemoteConfigLink(
        val identifier: String,
        val localizedLinks: Map<String, String>
    )

    /**
     * Wraps a list of RemoteContactInformation sections.
     */
    @Serializable
    data class RemoteContactInfo(
        val sections: List<RemoteContactInformation>
    )
}
