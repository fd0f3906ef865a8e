/*
 * Holds decoded remote configuration as nested kotlinx serializable data classes; every top-level
 * field has a default, so input lacking a key decodes to an empty map, list or default object.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

/**
 * The values in enablersV2 are nullable, so an entry whose value is null is kept as a null value
 * and does not fail decoding.
 */
@Serializable
data class RemoteConfig(
    val contactInformation: Map<String, RemoteContactInformation> = emptyMap(),
    val links: List<RemoteConfigLink> = emptyList(),
    val subscriptions: Map<String, RemoteSubscription> = emptyMap(),
    val enablers: Map<String, RemoteEnabler> = emptyMap(),
    val enablersV2: Map<String, RemoteEnablerV2?> = emptyMap(),
    val organizations: Map<Int, RemoteOrganization> = emptyMap(),
    val trackingEnvironments: TrackingEnvironments = TrackingEnvironments(),
    val countries: Map<Int, RemoteCountry> = emptyMap(),
    val languages: Map<String, RemoteLanguage> = emptyMap(),

    val countriesIata: Map<String, RemoteCountry> = emptyMap(),
    val countriesIso: Map<String, RemoteCountry> = emptyMap(),

    val infoStrings: Map<String, LanguageStringsRemote> = emptyMap(),
    val brandingPatterns: BrandingPatterns = BrandingPatterns(),

    val brandingLinks: Map<String, BrandingLinks> = emptyMap(),
    val validQrCodeReturns: ValidQrCodeReturns = ValidQrCodeReturns(),
) {
    /**
     * These properties have no defaults, so under the default decoder configuration every key must
     * be present, though its value may be null.
     */
    @Serializable
    data class BrandingLinks(
        val utm: String?,
        val contactUrl: LanguageStringsRemote?,
        val returnUrl: LanguageStringsRemote?,
        val websiteUrl: LanguageStringsRemote?,
    )
    
    /**
     * Both lists default to empty, so either key may be omitted.
     */
    @Serializable
data class BrandingPattern (
        val regex: List<String> = emptyList(),
        val string: List<String> = emptyList()
    )

}
