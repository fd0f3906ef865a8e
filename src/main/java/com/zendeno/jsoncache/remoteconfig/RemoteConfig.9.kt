/*
 * Models a remote configuration payload for kotlinx.serialization, with nested rules for which
 * products qualify and lists of delivery cases.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfig(
    private val contactInformation: Map<String, RemoteContactInformation>,
    private val links: List<RemoteConfigLink>,
) {

    @Serializable
    data class HomeDeliverySysaLorSignability(
        val allowedProducts: List<AllowedProduct>,
        val blockedAdditionalServiceCodes: List<String>?,
    ) {
        @Serializable
        data class AllowedProduct(
            val serviceCode: String,
            val requiredAdditionalServices: List<String>,
        )
    }

    @Serializable
    data class DeliveryType(
        @JvmField
        @SerialName("default_cases")
        val defaultCases: List<RemoteConfigCase>?,
        @JvmField
        @SerialName("special_cases")
        val specialCases: List<RemoteConfigSpecialCase>?,
    )
}
