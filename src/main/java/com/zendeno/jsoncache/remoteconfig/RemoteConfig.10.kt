/*
 * Holds a remote configuration decoded with kotlinx.serialization: string-keyed maps, link lists,
 * QR-code return rules, and nested identity-level and per-language string types.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

/**
 * Private properties are still serialized, because every primary-constructor property is included
 * whatever its visibility.
 */
@Serializable
data class RemoteConfig(
    private val contactInformation: Map<String, ContactInformation>,
    val links: List<RemoteConfigLink>,
    val contactInformation2: Map<String, DeliveryType>,
    private val brandingLinks: Map<String, BrandingLinks>,
    private val links2: List<Links>,
    private val validQrCodeReturns: ValidQrCodeReturns,
) {

    @Serializable
    data class IdLevel(
        @JvmField
        val level: String,
        @JvmField
        val serviceCodes: List<String>?,
        @JvmField
        val additionalServices: List<String>?
    )

    @Serializable
    data class LanguageStringsRemote(
        val se: String?,
        val en: String?,
        val dk: String?,
        val fi: String?
    )

}
