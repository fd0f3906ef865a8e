/*
 * Maps a remote configuration JSON document onto Kotlin properties through kotlinx.serialization,
 * with each SerialName giving the JSON key. Nested classes describe the contact and customs
 * sections.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable properties accept a JSON null in place of a value.
 */
@Serializable
data class RemoteConfig(
    @SerialName("force_update_recommended_version") val forceUpdateRecommendedVersion: Map<String, RemoteContactInformation>?,
    @SerialName("customs") val customs: Customs,
    @SerialName("customs_ready_for_payment") val customsReadyForPayment: CustomsReadyForPayment?,
    @SerialName("cs_contact_information") val contactInformation: ContactInformation,
    @SerialName("token_version") val tokenVersion: String,
) {

    /**
     * Holds exactly three country entries, SE, DK and FI, and none of them is nullable.
     */
    @Serializable
    data class ContactInformation(
        @SerialName("SE") val SE: RemoteContactInfo,
        @SerialName("DK") val DK: RemoteContactInfo,
        @SerialName("FI") val FI: RemoteContactInfo,
    )

    @Serializable
    data class Customs(
        @SerialName("special_cases") val specialCases: List<RemoteConfigSpecialCase>?
    )

    /**
     * Has the same shape as Customs but is decoded from its own key.
     */
    @Serializable
    data class CustomsReadyForPayment(
        @SerialName("special_cases") val specialCases: List<RemoteConfigSpecialCase>?
    )
}
