/*
 * Describes the shape of a remote configuration JSON document so that kotlinx.serialization can
 * decode it into RemoteConfig and its nested types. Every RemoteConfig property defaults to null,
 * so a payload that leaves out any key still decodes, and callers must treat each property as
 * possibly absent. The generated serializer still decodes the private properties, but code outside
 * the class cannot read them; the public ones are exposed directly.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfig(
    private val documents: Map<String, RemoteDocumentConfig>? = null,
    private val contactInformation: List<RemoteContactSection>? = null,
    private val links: Map<String, RemoteLinks>? = null,
    private val contactInformation2: Map<String, RemoteContactInformationSection>? = null,
    private val links2: Map<String, RemoteSection>? = null,
    private val brandingPatterns: Map<String, BrandingPattern>? = null,
    private val brandingNames: Map<String, String>? = null,
    private val brandingDescriptions: Map<String, String>? = null,
    private val deliveryTypes: List<RemoteDeliveryType>? = null,
    private val servicePointCategories: List<ServicePointCategory>? = null,
    private val labelSettings: Map<String, RemoteLabelSettings>? = null,
    val customs: Map<String, Boolean>? = null,
    val customsReadyForPayment: Map<String, Boolean>? = null,
    val defaultEtaString: Map<String, String>? = null,
    val validQrCodeReturns: ValidQrCodeReturns? = null,
    val profile: Profile? = null
) {
    /**
     * A plain class rather than a data class, so two instances compare by identity. Every field is
     * nullable and defaults to null, so any subset of these keys decodes.
     */
    @Serializable
    class RemoteJalleVanConfig(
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

    /**
     * Neither field has a default and both are non-null, so decoding fails if either key is
     * missing or set to null.
     */
    @Serializable
    data class RemoteContactLink(
        val name: String,
        val url: String,
    )

    /**
     * This class is not marked serializable; subclasses supply the three nullable opening-hour
     * values by overriding them as constructor properties.
     */
    abstract class RemoteContactOpeningtime {
        abstract val saturdayOpeningHours: String?

        abstract val sundayOpeningHours: String?

        abstract val weekdayOpeningHours: String?
    }

    // All three fields must be present in the JSON, though their values may be null.
    @Serializable
    data class RemoteContactInformationSection(
        override val weekdayOpeningHours: String?,
        override val saturdayOpeningHours: String?,
        override val sundayOpeningHours: String?,
    ) : RemoteContactOpeningtime()

}
