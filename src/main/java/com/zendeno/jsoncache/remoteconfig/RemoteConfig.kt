package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Remote configuration data: contact details, links, delivery and sending types,
// identification levels, collect code settings, senders, live tracking, customs,
// ETA strings, QR code returns, profile and return settings.
@Serializable
data class RemoteConfig internal constructor(
    val contactInfo: Map<String, RemoteContactInformation>,
    val links: List<RemoteConfigLink>,
    internal val deliveryTypes: Map<String, DeliveryType>,

    internal val sendingTypes: Map<String, SendingType>,
    val identificationLevels: Map<String, List<IdLevel>>,
    val homeDeliverySysaLorSignability: Map<String, HomeDeliverySysaLorSignability>,
    val homeDeliveryEvents: Map<String, List<String>>,

    val sysaLorSignability: Map<String, SysaLorSignability>,
    val sydaTixCompartmentConfigurations: List<RemoteCompartmentConfiguration>?,
    val senders: List<Sender>,
    internal val liveTracking: Map<String, LiveTracking>,
    val customs: Map<String, Customs>,

    val customsReadyForPayment: Map<String, CustomsReadyForPayment>,
    val defaultEtaString: Map<String, DefaultEtaString>,
    val validQrCodeReturns: ValidQrCodeReturns?,
    val profile: Profile,
    val returns: Map<String, Returns>,
) {
    @Serializable
    data class AppTheme(
        val name: String,
        val start: AppThemeMonthDay,
        val end: AppThemeMonthDay,
        val countries: List<String>?
    )

    /**
     * Month and day are kept as deserialized, with no range check or check that the date exists.
     */
    @Serializable
    data class AppThemeMonthDay(
        val month: Int,
        val day: Int
    )

    /**
     * Either hex value may be null.
     */
    @Serializable
    data class BrandingColor(
        val lightHex: String?,
        val darkHex: String?
    )

    @Serializable
    data class BrandingImage(
        val darkUrl: String?,
        val lightUrl: String?
    )

    /**
     * These fields have no defaults, so with default Json settings each key must be present,
     * though it may be null.
     */
    @Serializable
    data class BrandingLinks(
        val utm: String?,
        val contactUrl: LanguageStringsRemote?,
        val returnUrl: LanguageStringsRemote?,
        val websiteUrl: LanguageStringsRemote?,
    )

    /**
     * An absent key yields an empty list, meaning no patterns of that kind.
     */
    @Serializable
    data class BrandingPattern (
        val regex: List<String> = emptyList(),
        val string: List<String> = emptyList()
    )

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

    /**
     * A missing countryCodes key decodes to an empty list instead of failing.
     */
    @Serializable
    data class BusyHourCountries (
        val countryCodes: List<String> = emptyList()
    )

    @Serializable
    data class CallRate(
        val amount: String,
        val currencyCode: String
    )

    /**
     * Both lists have no default, so decoding fails if either key is absent.
     */
    @Serializable
    data class SysaLorSignability(
        val serviceCodes: List<String>,
        val blockedAdditionalServiceCodes: List<String>
    )

    /**
     * SE, DK and FI are all required; other country keys have no field here.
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

    @Serializable
    data class CustomsReadyForPayment(
        @SerialName("special_cases") val specialCases: List<RemoteConfigSpecialCase>?
    )

    // Default estimated-arrival entries, grouped by expected transit time.
    @Serializable
    data class DefaultEtaString(
                          @SerialName("within_one_day")
                          val withinOneDay: DefaultEtaType,
                          @SerialName("within_one_two_days")
                          val withinOneTwoDays: DefaultEtaType,
                          @SerialName("within_two_days")
                          val withinTwoDays: DefaultEtaType,
                          @SerialName("within_three_four_days")
                          val withinThreeFourDays: DefaultEtaType
    ) {
        /**
         * The key stays camelCase "serviceCodes", unlike the snake_case keys above, and has no
         * default.
         */
        @Serializable
        data class DefaultEtaType(
            val serviceCodes: List<String>
        )
    }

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
    internal data class DeliveryType(
        @JvmField
        @SerialName("default_cases")
        val defaultCases: List<RemoteConfigCase>?,
        @JvmField
        @SerialName("special_cases")
        val specialCases: List<RemoteConfigSpecialCase>?,
    )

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

    @Serializable
    data class Links(
        val links: List<RemoteConfigLink>,
    )

    @Serializable
    data class Profile(
        val deleteAccountATUrl: String,
        val deleteAccountProdUrl: String,
    )

    /**
     * special_cases may hold null while default_cases must be a list, so readers of specialCases
     * must handle null.
     */
    @Serializable
    internal data class LiveTracking(
        @SerialName("default_cases")
        val defaultCases: List<RemoteConfigCase>,
        @SerialName("special_cases")
        val specialCases: List<RemoteConfigSpecialCase>?,
    )

    /**
     * Both fields lack defaults, so kotlinx.serialization rejects a link missing its identifier or
     * localizedLinks.
     */
    @Serializable
    data class RemoteConfigLink(
        val identifier: String,
        val localizedLinks: Map<String, String>
    )

    /**
     * A missing sections list fails decoding, since the field has no default.
     */
    @Serializable
    data class RemoteContactInfo(
        val sections: List<RemoteContactInformation>
    )

    /**
     * No field has a default, so with default Json settings each key must appear, though its value
     * may be null.
     */
    @Serializable
    data class RemoteContactInformation(
        val id: String?,
        val phone: String?,
        val phoneInternational: String?,
        val email: String?,
        val twitter: String?,
        val facebook: String?,
        val messenger: String?,
        val whatsApp: String?,
        val mapContactEmail: String?,
        val feedbackEmail: String?,
        val faqUrl: String?,
        val general: RemoteContactInformationSection?,
        val businesses: RemoteContactInformationSection?,
        val callRate: CallRate?,
    )

    /**
     * Every field defaults to null, so an absent key decodes as null rather than failing. Two
     * properties read differently named JSON keys through SerialName, so renaming those properties
     * leaves the wire format unchanged.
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
        val servicePointTypeIdsSE: List<Int>? = null,
        val servicePointTypeIdsDK: List<Int>? = null,
        val servicePointTypeIdsFI: List<Int>? = null,
    )

    /**
     * Neither property has a default, so decoding fails if name or url is missing.
     */
    @Serializable
    data class RemoteContactLink(
        val name: String,
        val url: String,
    )

    /**
     * Not serializable itself. Each subclass supplies the three opening-hour strings, and any of
     * them may be null.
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

    /**
     * An absent key decodes to an empty list, never null.
     */
    @Serializable
    data class RemoteUserPreferencesConfig(
        @SerialName("profileBoxAccessibility") val profileTalsaVik: List<String> = emptyList(),
        @SerialName("bookingBoxAccessibility") val bookingTalsaVik: List<String> = emptyList(),
    )

    @Serializable
    data class Retirement(
        val config: RetirementConfigRegions? = null,
    )

    @Serializable
    data class RetirementConfig(
        val title: String,
        val message: String,
        val linkout: RetirementLinkout?,
    )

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
     * Every language entry lacks a default, so decoding fails if the JSON omits any of them.
     */
    @Serializable
    data class RetirementConfigRegions(
        val en: RetirementConfig,
        val sv: RetirementConfig,
        val da: RetirementConfig,
        val fi: RetirementConfig,
    )

    @Serializable
    data class Sender(
        @JvmField
        @SerialName("ID")
        val id: String,
        @JvmField
        @SerialName("Name")
        val name: String
    )

    /**
     * Payload uses snake_case keys, mapped here to camelCase properties.
     */
    @Serializable
    internal data class SendingType(
        @SerialName("default_cases")
        val defaultCases: List<RemoteConfigCase>,
        @SerialName("special_cases")
        val specialCases: List<RemoteConfigSpecialCase>
    )

    /**
     * Both lists are nullable, so a null in the payload decodes without error and callers must
     * handle it.
     */
    @Serializable
    data class ValidQrCodeReturns(
        val serviceCodes: List<String>?,
        val excludedConsignorCountries: List<String>?
    )
}
