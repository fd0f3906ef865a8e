/*
 * Describes the shape of a remote configuration payload for kotlinx.serialization. The top-level
 * RemoteConfig needs all four of its properties, while the two nested classes give every field a
 * default, so keys missing from the input fall back to those defaults.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of these properties has a default, so input lacking any of them fails to decode with a
 * MissingFieldException.
 */
@Serializable
data class RemoteConfig(
    val contactInformation: Map<String, RemoteContactInformation>,
    val links: List<RemoteConfigLink>,
    val validQrCodeReturns: ValidQrCodeReturns,
    val profile: Profile,
) {
    /**
     * Each field defaults to null when its key is absent. The SerialName annotations keep the wire
     * keys fixed, so renaming the Kotlin properties leaves decoding unchanged. As a plain class,
     * two instances are equal only by reference.
     */
    @Serializable
    class RemoteJalleVanConfig(
        val bookingRequestTimeToLiveMinutes: Long? = null,
        /** Number of minutes after a reservation, when it should be considered expired. */
        @SerialName("minutesToLocalExpirationAfterReservation")
        val reservationExpiryMinutes: Long? = null,
        @SerialName("countries")
        val returnEnabledCountries: List<String>? = null,
        val isJalleVanSendOstEnabled: Boolean? = null,
        /** Time in minutes the user is allowed to extend the reservation time with. */
        val oneTimeExtensionTimeMinutes: Long? = null,
        val jalleVanSendOstCountries: List<String>? = null,
        val eligibleServiceCodesSEV3: List<String>? = null,
        val eligibleServiceCodesDKV3: List<String>? = null,
        val eligibleServiceCodesFIV3: List<String>? = null,
        val ineligibleAdditionalServiceCodesSEV3: List<String>? = null,
        val ineligibleAdditionalServiceCodesDKV3: List<String>? = null,
        val ineligibleAdditionalServiceCodesFIV3: List<String>? = null,
        val servicePointTypeIdsSE: List<String>? = null,
        val servicePointTypeIdsDK: List<String>? = null,
        val servicePointTypeIdsFI: List<String>? = null,
    )

    /**
     * An absent key yields an empty list rather than null.
     */
    @Serializable
    data class RemoteUserPreferencesConfig(
        val profileTalsaVik: List<String> = emptyList(),
        val bookingTalsaVik: List<String> = emptyList(),
    )
}
