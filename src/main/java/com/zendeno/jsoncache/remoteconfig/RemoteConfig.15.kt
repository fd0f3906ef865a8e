/*
 * Describes the shape of a remote configuration document decoded with kotlinx.serialization,
 * mostly maps keyed by string and lists of typed entries, with property names used as the JSON
 * keys. Every outer constructor property is non-nullable and has no default, so decoding throws a
 * serialization exception if any of those keys is absent. The outer properties are private, so
 * decoded values are reachable only from inside the class. The nested data class is its own
 * serializable type whose keys are all optional.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

// Remote configuration; the nested RemoteJalleVanConfig holds the parcel box settings as optional values.
@Serializable
class RemoteConfig(
    private val contactInformation: Map<String, Citizen>,
    private val links: List<ElementDescription>,
    private val contactInformation2: Map<String, CountryProperties>,
    private val brandingLinks: Map<String, CountryProperties>,
    private val deliveryTypes: Map<String, DeliveryMetodTypeProperties>,
    private val brandingPatterns: Map<String, CountryProperties>,
    private val brandingNames: Map<String, CountryProperties>,
    private val brandingDescriptions: Map<String, CountryProperties>,
    private val links2: List<ElementDescription>,
    private val allowedServicePoints: List<ServicePointCountryTypes>,
    private val labelSettings: Map<String, LabelSettings>,
    private val customs: Map<String, RemoteConfigCustoms>,
    private val customsReadyForPayment: Map<String, RemoteCustoms>,
    private val defaultEtaString: Map<String, CountryProperties>,
    private val validQrCodeReturns: ValidQrCodeReturns,
    private val profile: Profile,
) {

    /**
     * Every property defaults to null, so decoding an object holding only
     * {"reservationExpiryMinutes": 30} gives 30 there and null for the other fourteen fields.
     * Callers therefore can't tell a missing key from an explicit JSON null. The SE, DK and FI
     * suffixed lists keep each country's values apart.
     */
    @Serializable
    data class RemoteJalleVanConfig(
        val bookingRequestTimeToLiveMinutes: Long? = null,
        val reservationExpiryMinutes: Long? = null,
        val returnEnabledCountries: List<String>? = null,
        val isJalleVanSendOstEnabled: Boolean? = null,
        val oneTimeExtensionTimeMinutes: Long? = null,
        val jalleVanSendOstCountries: List<String>? = null,
        val eligibleServiceCodesSEV3: List<String>? = null,
        val eligibleServiceCodesDKV3: List<String>? = null,
        val eligibleServiceCodesFIV3: List<String>? = null,
        val ineligibleAdditionalServiceCodesSEV3: List<String>? = null,
        val ineligibleAdditionalServiceCodesDKV3: List<String>? = null,
        val ineligibleAdditionalServiceCodesFIV3: List<String>? = null,
        val servicePointTypeIdsSE: List<Int>? = null,
        val servicePointTypeIdsDK: List<Int>? = null,
        val servicePointTypeIdsFI: List<Int>? = null,
    )
}
