/*
 * Describes the shape of a remote configuration payload for kotlinx.serialization: string-keyed
 * maps, lists of links and senders, boolean label settings, an optional QR-return section and a
 * nested per-shipment branding type.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches each constructor property by name, and none has a default, so
 * under default Json settings every key must be present; validQrCodeReturns is the only one that
 * may be null.
 */
@Serializable
data class RemoteConfig(
    val contactInformation: Map<String, String>,
    val links: List<Link>,
    val contactInformation2: Map<String, String>,
    val brandingLinks: Map<String, Map<String, String>>,
    val deliveryTypes: Map<String, String>,
    val brandingPatterns: Map<String, Map<String, String>>,
    val brandingNames: Map<String, Map<String, String>>,
    val brandingDescriptions: Map<String, String>,
    val links2: List<Link>,
    val allowedServicePoints: List<Sender>,
    val labelSettings: Map<String, Boolean>,
    val validQrCodeReturns: ValidQrCodeReturns?
) {

    // Branding data for one shipment; every element is required in the input but may be null.
    @Serializable
    data class BrandingShipment(
        val id: String?,
        val icon: String?,
        val color: BrandingColor?,
        val name: LanguageStringsRemote?,
        val websiteName: LanguageStringsRemote?,
        val description: LanguageStringsRemote?,
        val links: BrandingLinks?,
        val image: BrandingImage?,
        val findPattern: BrandingPattern?,
        val countries: List<String>?
    )

}
