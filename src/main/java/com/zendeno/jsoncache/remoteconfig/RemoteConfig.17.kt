/*
 * Defines kotlinx-serializable types: two string maps, a string list and a ValidQrCodeReturns
 * value, plus nested retirement types with nullable parts.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

/**
 * The constructor properties are private, so the serializer can fill them but outside code cannot
 * read them back.
 */
@Serializable
class RemoteConfig(
    private val contactInformation: Map<String, String>,
    private val contactInformation2: Map<String, String>,
    private val links2: List<String>,
    private val validQrCodeReturns: ValidQrCodeReturns,
) {

    @Serializable
    data class Retirement(
        val config: RetirementConfigRegions?,
    )

    @Serializable
    data class RetirementConfig(
        val title: String,
        val message: String,
        val linkout: RetirementLinkout?,
    )
}
