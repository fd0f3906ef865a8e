/*
 * Models remote configuration as a deserializable tree. The top-level class holds keyed maps and a
 * list whose entries may be null. Nested classes describe contact sections, each with contact
 * channels, general and business opening hours, and a call rate. Both hour sections share the
 * abstract hour fields.
 */
package remoteconfig

import kotlinx.serialization.Serializable

@Serializable
class RemoteConfig(
    private val contactInfo: Map<String, RemoteContactInfo?>,
    private val links: List<Links?>,
    private val deliveryTypes: Map<String, DeliveryType?>,
    private val sendingTypes: Map<String, SendingType?>,
    private val brandingImages: Map<String, BrandingImage?>,
    private val allowedProducts: Map<String, AllowedProduct?>,
) {

    @Serializable
    data class RemoteContactInfo(
        val sections: List<RemoteContactInformation>,
    )

    @Serializable
    data class RemoteContactInformation(
        val id: String?,
        val phone: String?,
        private val phoneInternational: String?,
        val email: String?,
        val twitter: String?,
        val facebook: String?,
        val messenger: String?,
        val whatsApp: String?,
        private val mapContactEmail: String?,
        val feedbackEmail: String?,
        private val faqUrl: String?,
        val general: RemoteContactInformationSection?,
        val businesses: RemoteContactInformationSection?,
        val callRate: CallRate?,
    )

    @Serializable
    data class RemoteContactInformationSection(
        override val weekdayOpeningHours: String?,
        override val saturdayOpeningHours: String?,
        override val sundayOpeningHours: String?,
    ) : OpeningHours()


    /**
     * Has only abstract properties and no backing fields, so each subclass carries all three
     * values in its own constructor.
     */
    abstract class OpeningHours {
        abstract val weekdayOpeningHours: String?
        abstract val saturdayOpeningHours: String?
        abstract val sundayOpeningHours: String?
    }
}
