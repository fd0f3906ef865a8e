/*
 * Declares kotlinx.serialization models for a configuration document: a top-level class holding
 * two lists and a returns object, plus nested types for service codes, titled links and
 * per-language settings.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

@Serializable
class RemoteConfig(
    private val linksToOpenInTabsList: List<RemoteConfigLink>,
    private val shippingAddressAssetFileList: List<RemoteContactLink>,
    private val validQrCodeReturns: ValidQrCodeReturns,
) {

    @Serializable
    data class Returns(
        val serviceCodes: List<String>
    )

    @Serializable
    data class RetirementLinkout(
        val url: String,
        val title: String,
    )

    /**
     * None of the four language fields has a default, so decoding fails when any one of them is
     * missing.
     */
    @Serializable
    data class RetirementConfigRegions(
        val en: RetirementConfig,
        val sv: RetirementConfig,
        val da: RetirementConfig,
        val fi: RetirementConfig,
    )
}
