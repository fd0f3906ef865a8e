/*
 * Defines the remote configuration model and the kotlinx.serialization serializers for its nested
 * types. RemoteConfig relies on its @Serializable default serializer, keeps five collections
 * private and exposes them through accessor functions. Each nested data class points both its
 * @Serializable(with=...) annotation and its companion serializer() at a sibling object
 * serializer. Each of these serializers declares every element as required and decodes either
 * sequentially or by looping over element indices, recording a bitmask of the fields it has seen.
 * It then closes the structure, checks the mask and builds the instance; encoding writes the
 * elements in descriptor index order.
 */
package remoteconfig

import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * No constructor property has a default value, so every key must be present when a RemoteConfig is
 * decoded. The externalUrls property is decoded through LanguageStringsRemoteSerializer, which its
 * class annotation selects.
 */
@Serializable
data class RemoteConfig(
    val backgroundIntervalMs: Long,
    val retryTimerIntervalMs: Long,
    val blockingTimerIntervalMs: Long,
    val externalUrls: LanguageStringsRemote,
    val isPushNotificationsHardEnabled: Boolean,
    val isPushNotificationsSoftEnabled: Boolean,
    val sendDeliveredPushNotification: Boolean,
    val sendDepartedPushNotification: Boolean,
    val isLoggerEnabled: Boolean,
    val savingsThreshold: Int,
    val canCustomizeMiniTrackingThreshold: Int,
    val prefillEmailAddressMinTrackingObjects: Int,
    val prefillCellPhoneNumberMinTrackingObjects: Int,
    private val forgetTrackingUrls: List<String>,
    private val allowedProducts: Map<String, @Contextual Any>,
    private val deliveryTypes: Map<String, DeliveryType>,
    private val sendingTypes: Map<String, SendingType>,
    private val brandingImages: Map<String, BrandingImage>,
) {

    fun allowedProducts(): Map<String, Any> = allowedProducts

    /**
     * Like the other accessors here, this is the only public way to read the private property, and
     * it returns the stored collection itself.
     */
    fun deliveryTypes(): Map<String, DeliveryType> = deliveryTypes

    fun sendingTypes(): Map<String, SendingType> = sendingTypes

    fun forgetTrackingUrls(): List<String> = forgetTrackingUrls

    fun brandingImages(): Map<String, BrandingImage> = brandingImages

    enum class RemoteDeliveryType {
        @SerialName("MD") MD,
        @SerialName("HD") HD,
        @SerialName("SS") SS,
        @SerialName("DP") DP,
        @SerialName("EC") EC,
        @SerialName("ES") ES,
        @SerialName("PM") PM
    }

    /**
     * Uses the same fixed-name scheme as RemoteDeliveryType, with two constants.
     */
    enum class RemoteSendingType {
        @SerialName("WW") WW,
        @SerialName("WP") WP
    }

    /**
     * Holds one optional string per language key. Null is allowed as a value, but every key must
     * appear, as LanguageStringsRemoteSerializer enforces.
     */
    @Serializable(with = LanguageStringsRemoteSerializer::class)
    data class LanguageStringsRemote(
        val se: String?,
        val en: String?,
        val dk: String?,
        val fi: String?
    ) {
        companion object {
            /**
             * Returns the serializer object itself, so this call and the class annotation share
             * one instance.
             */
            fun serializer(): KSerializer<LanguageStringsRemote> = LanguageStringsRemoteSerializer
        }
    }

    object LanguageStringsRemoteSerializer : GeneratedSerializer<LanguageStringsRemote> {
        /**
         * A single nullable String serializer is shared by all four elements, so each element
         * accepts a string or an explicit null.
         */
        private val nullableString = String.serializer().nullable

        /**
         * Declares the elements in index order se, en, dk, fi. The false flag marks each one as
         * non-optional, and the seen-mask check at the end of deserialize relies on this.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.zendeno.jsoncache.remoteconfig.RemoteConfig.LanguageStringsRemote", this, 4).apply {
                addElement("se", false)
                addElement("en", false)
                addElement("dk", false)
                addElement("fi", false)
            }

        /**
         * Lists the child serializers in the same index order as the descriptor.
         */
        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(nullableString, nullableString, nullableString, nullableString)

        override fun deserialize(decoder: Decoder): LanguageStringsRemote {
            val desc = decoder.beginStructure(descriptor)
            var seen = 0
            var se: String? = null
            var en: String? = null
            var dk: String? = null
            var fi: String? = null
            // In sequential mode the decoder supplies elements in index order with none missing.
            // All four are read directly, and the mask is set to 15 (1+2+4+8).
            if (desc.decodeSequentially()) {
                se = desc.decodeNullableSerializableElement(descriptor, 0, nullableString, null)
                en = desc.decodeNullableSerializableElement(descriptor, 1, nullableString, null)
                dk = desc.decodeNullableSerializableElement(descriptor, 2, nullableString, null)
                fi = desc.decodeNullableSerializableElement(descriptor, 3, nullableString, null)
                seen = 15
            } else {
                // Otherwise keys may arrive in any order, and each index ORs in its own bit. For
                // example, input holding only se and dk gives seen = 1 or 4 = 5.
                var more = true
                while (more) {
                    // Any index other than DECODE_DONE and 0..3 throws UnknownFieldException.
                    when (val index = desc.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> more = false
                        0 -> {
                            // If the se key repeats, the later value is assigned over the earlier
                            // one and bit 1 is simply set again.
                            se = desc.decodeNullableSerializableElement(descriptor, 0, nullableString, se)
                            seen = seen or 1
                        }
                        1 -> {
                            en = desc.decodeNullableSerializableElement(descriptor, 1, nullableString, en)
                            seen = seen or 2
                        }
                        2 -> {
                            dk = desc.decodeNullableSerializableElement(descriptor, 2, nullableString, dk)
                            seen = seen or 4
                        }
                        3 -> {
                            fi = desc.decodeNullableSerializableElement(descriptor, 3, nullableString, fi)
                            seen = seen or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // The structure is closed before validation, so the decoder has finished the object
            // even when the check below throws.
            desc.endStructure(descriptor)
            // All four languages must be present, even though each may be null
            if (seen and 15 != 15) {
                // Continuing the example, seen = 5 gives 5 and 15 = 5, which is not 15. The
                // exception then reports the elements whose bits are unset, here en and fi.
                throwMissingFieldException(seen, 15, descriptor)
            }
            // Any of the four values may still be null, because only the presence of each key was
            // checked.
            return LanguageStringsRemote(se, en, dk, fi)
        }

        /**
         * Writes all four elements in index order and passes nulls to the encoder instead of
         * skipping them.
         */
        override fun serialize(encoder: Encoder, value: LanguageStringsRemote) {
            val desc = encoder.beginStructure(descriptor)
            desc.encodeNullableSerializableElement(descriptor, 0, nullableString, value.se)
            desc.encodeNullableSerializableElement(descriptor, 1, nullableString, value.en)
            desc.encodeNullableSerializableElement(descriptor, 2, nullableString, value.dk)
            desc.encodeNullableSerializableElement(descriptor, 3, nullableString, value.fi)
            desc.endStructure(descriptor)
        }
    }

    /**
     * Wraps a list of links under a single required links key.
     */
    @Serializable(with = LinksSerializer::class)
    data class Links(val links: List<RemoteConfigLink>) {
        companion object {
            /**
             * One list serializer instance is shared by childSerializers, deserialize and
             * serialize, so all three agree on the element type.
             */
            internal val childSerializers = ListSerializer(RemoteConfigLink.serializer())
            fun serializer(): KSerializer<Links> = LinksSerializer
        }
    }

    object LinksSerializer : GeneratedSerializer<Links> {
        /**
         * Declares a single element, so the full mask is just 1.
         */
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.zendeno.jsoncache.remoteconfig.RemoteConfig.Links", this, 1).apply {
                addElement("links", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Links.childSerializers)

        override fun deserialize(decoder: Decoder): Links {
            val desc = decoder.beginStructure(descriptor)
            var seen = 0
            var links: List<RemoteConfigLink>? = null
            // Sequential mode reads the one element and marks it as seen.
            if (desc.decodeSequentially()) {
                links = desc.decodeSerializableElement(descriptor, 0, Links.childSerializers, null)
                seen = 1
            } else {
                var more = true
                while (more) {
                    when (val index = desc.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> more = false
                        0 -> {
                            links = desc.decodeSerializableElement(descriptor, 0, Links.childSerializers, links)
                            // Plain assignment works here because there is only one bit to record.
                            seen = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            desc.endStructure(descriptor)
            // If the links key is absent, seen stays 0 and decoding throws. An empty list still
            // counts as present.
            if (seen and 1 != 1) {
                throwMissingFieldException(seen, 1, descriptor)
            }
            // The bit check guarantees the list was decoded with a non-nullable serializer, so the
            // non-null assertion cannot fail here.
            return Links(links!!)
        }

        override fun serialize(encoder: Encoder, value: Links) {
            val desc = encoder.beginStructure(descriptor)
            desc.encodeSerializableElement(descriptor, 0, Links.childSerializers, value.links)
            desc.endStructure(descriptor)
        }
    }

    /**
     * Both keys are required, but only specialCases may hold null.
     */
    @Serializable(with = LiveTrackingSerializer::class)
    data class LiveTracking(val defaultCases: List<RemoteConfigCase>, val specialCases: List<RemoteConfigSpecialCase>?) {
        companion object {
            internal val defaultCasesSerializer = ListSerializer(RemoteConfigCase.serializer())
            /**
             * Wrapping this serializer in nullable lets special_cases be an explicit null, while
             * default_cases must be a list.
             */
            internal val specialCasesSerializer = ListSerializer(RemoteConfigSpecialCase.serializer()).nullable
            fun serializer(): KSerializer<LiveTracking> = LiveTrackingSerializer
        }
    }

    object LiveTrackingSerializer : GeneratedSerializer<LiveTracking> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.zendeno.jsoncache.remoteconfig.RemoteConfig.LiveTracking", this, 2).apply {
                // The wire keys are snake_case, unlike the property names. Renaming a property
                // leaves them unchanged, but editing these strings changes the accepted input.
                addElement("default_cases", false)
                addElement("special_cases", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(LiveTracking.defaultCasesSerializer, LiveTracking.specialCasesSerializer)

        override fun deserialize(decoder: Decoder): LiveTracking {
            val desc = decoder.beginStructure(descriptor)
            var seen = 0
            var defaultCases: List<RemoteConfigCase>? = null
            var specialCases: List<RemoteConfigSpecialCase>? = null
            // Sequential mode decodes both elements in order and sets the mask to 3 (1+2).
            if (desc.decodeSequentially()) {
                defaultCases = desc.decodeSerializableElement(descriptor, 0, LiveTracking.defaultCasesSerializer, null)
                specialCases = desc.decodeNullableSerializableElement(descriptor, 1, LiveTracking.specialCasesSerializer, null)
                seen = 3
            } else {
                var more = true
                while (more) {
                    when (val index = desc.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> more = false
                        0 -> {
                            defaultCases = desc.decodeSerializableElement(descriptor, 0, LiveTracking.defaultCasesSerializer, defaultCases)
                            seen = seen or 1
                        }
                        1 -> {
                            // The nullable variant is needed so an explicit null for special_cases
                            // decodes without error.
                            specialCases = desc.decodeNullableSerializableElement(descriptor, 1, LiveTracking.specialCasesSerializer, specialCases)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            desc.endStructure(descriptor)
            // Both keys must appear even though special_cases may be null. For example, input with
            // only default_cases gives seen = 1, so 1 and 3 is not 3 and decoding throws.
            if (seen and 3 != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            // Only defaultCases is asserted non-null; specialCases passes through as decoded,
            // possibly null.
            return LiveTracking(defaultCases!!, specialCases)
        }

        override fun serialize(encoder: Encoder, value: LiveTracking) {
            val desc = encoder.beginStructure(descriptor)
            desc.encodeSerializableElement(descriptor, 0, LiveTracking.defaultCasesSerializer, value.defaultCases)
            // A null specialCases is handed to the encoder, so the key is not silently dropped.
            desc.encodeNullableSerializableElement(descriptor, 1, LiveTracking.specialCasesSerializer, value.specialCases)
            desc.endStructure(descriptor)
        }
    }

    /**
     * Holds two required URL strings; neither may be null.
     */
    @Serializable(with = ProfileSerializer::class)
    data class Profile(val deleteAccountATUrl: String, val deleteAccountProdUrl: String) {
        companion object {
            fun serializer(): KSerializer<Profile> = ProfileSerializer
        }
    }

    object ProfileSerializer : GeneratedSerializer<Profile> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.zendeno.jsoncache.remoteconfig.RemoteConfig.Profile", this, 2).apply {
                addElement("deleteAccountATUrl", false)
                addElement("deleteAccountProdUrl", false)
            }

        /**
         * Lists the child serializers so they match the descriptor's two string elements.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

        override fun deserialize(decoder: Decoder): Profile {
            val desc = decoder.beginStructure(descriptor)
            var seen = 0
            var deleteAccountATUrl: String? = null
            var deleteAccountProdUrl: String? = null
            // Strings are read as primitives directly, so no previous value is involved.
            if (desc.decodeSequentially()) {
                deleteAccountATUrl = desc.decodeStringElement(descriptor, 0)
                deleteAccountProdUrl = desc.decodeStringElement(descriptor, 1)
                seen = 3
            } else {
                var more = true
                while (more) {
                    when (val index = desc.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> more = false
                        0 -> {
                            // If this key repeats, the later string overwrites the earlier one.
                            deleteAccountATUrl = desc.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            deleteAccountProdUrl = desc.decodeStringElement(descriptor, 1)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            desc.endStructure(descriptor)
            // The full mask is 3; a missing key leaves its bit unset and decoding throws.
            if (seen and 3 != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            // After the mask check both strings are assigned, so the assertions hold.
            return Profile(deleteAccountATUrl!!, deleteAccountProdUrl!!)
        }

        /**
         * Writes the two strings in descriptor index order.
         */
        override fun serialize(encoder: Encoder, value: Profile) {
            val desc = encoder.beginStructure(descriptor)
            desc.encodeStringElement(descriptor, 0, value.deleteAccountATUrl)
            desc.encodeStringElement(descriptor, 1, value.deleteAccountProdUrl)
            desc.endStructure(descriptor)
        }
    }

    /**
     * Pairs an identifier with a string-to-string map of localized links.
     */
    @Serializable(with = RemoteConfigLinkSerializer::class)
    data class RemoteConfigLink(val identifier: String, val localizedLinks: Map<String, String>) {
        companion object {
            /**
             * The map serializer is shared by childSerializers, deserialize and serialize.
             */
            internal val localizedLinksSerializer = MapSerializer(String.serializer(), String.serializer())
            fun serializer(): KSerializer<RemoteConfigLink> = RemoteConfigLinkSerializer
        }
    }

    object RemoteConfigLinkSerializer : GeneratedSerializer<RemoteConfigLink> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteConfigLink", this, 2).apply {
                addElement("identifier", false)
                addElement("localizedLinks", false)
            }

        override fun childSerializers(): Array<KSerializer<*>> =
            arrayOf(String.serializer(), RemoteConfigLink.localizedLinksSerializer)

        override fun deserialize(decoder: Decoder): RemoteConfigLink {
            val desc = decoder.beginStructure(descriptor)
            var seen = 0
            var identifier: String? = null
            var localizedLinks: Map<String, String>? = null
            if (desc.decodeSequentially()) {
                identifier = desc.decodeStringElement(descriptor, 0)
                // In sequential mode no earlier map exists, so null is passed as the previous
                // value.
                localizedLinks = desc.decodeSerializableElement(descriptor, 1, RemoteConfigLink.localizedLinksSerializer, null)
                seen = 3
            } else {
                var more = true
                while (more) {
                    when (val index = desc.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> more = false
                        0 -> {
                            identifier = desc.decodeStringElement(descriptor, 0)
                            seen = seen or 1
                        }
                        1 -> {
                            // Bit 2 records that localizedLinks was present, even if the map is
                            // empty.
                            localizedLinks = desc.decodeSerializableElement(descriptor, 1, RemoteConfigLink.localizedLinksSerializer, localizedLinks)
                            seen = seen or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            desc.endStructure(descriptor)
            // Both identifier and localizedLinks must appear; otherwise the exception names the
            // missing one.
            if (seen and 3 != 3) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            // The mask check guarantees both values were decoded as non-null.
            return RemoteConfigLink(identifier!!, localizedLinks!!)
        }

        /**
         * Encodes identifier first, then the map, matching the descriptor indices.
         */
        override fun serialize(encoder: Encoder, value: RemoteConfigLink) {
            val desc = encoder.beginStructure(descriptor)
            desc.encodeStringElement(descriptor, 0, value.identifier)
            desc.encodeSerializableElement(descriptor, 1, RemoteConfigLink.localizedLinksSerializer, value.localizedLinks)
            desc.endStructure(descriptor)
        }
    }
}
