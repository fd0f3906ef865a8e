/*
 * Holds remote configuration decoded with kotlinx.serialization, with most sections kept as raw
 * JsonElement maps or lists, so decoding does not check their inner shape. The nested types give
 * typed shapes for contact details, weekly opening times and call rates.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every constructor parameter is non-null and has no default, so a default Json decoder fails when
 * any of these keys is absent.
 */
@Serializable
class RemoteConfig(
    private val contactInformation: Map<String, JsonElement>,
    private val links: List<JsonElement>,
    private val contactInformation2: Map<String, JsonElement>,
    private val brandingLinks: Map<String, JsonElement>,
    private val deliveryTypes: Map<String, JsonElement>,
    private val brandingPatterns: Map<String, JsonElement>,
    private val brandingNames: Map<String, JsonElement>,
    private val brandingDescriptions: Map<String, JsonElement>,
    private val links2: List<JsonElement>,
    private val allowedServicePoints: List<JsonElement>,
    private val labelSettings: Map<String, JsonElement>,
    private val customs: Map<String, JsonElement>,
    private val customsReadyForPayment: Map<String, JsonElement>,
    private val defaultEtaString: Map<String, JsonElement>,
    private val validQrCodeReturns: ValidQrCodeReturns,
) {

    /**
     * The fields are nullable but have no defaults, so a default Json decoder still requires each
     * key, even when its value is null.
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
     * It inherits open and close from RemoteContactOpeningtime, so one section can carry those two
     * values alongside its seven per-day entries.
     */
    @Serializable
    class RemoteContactInformationSection(
        val mon: RemoteContactOpeningtime?,
        val tue: RemoteContactOpeningtime?,
        val wed: RemoteContactOpeningtime?,
        val thu: RemoteContactOpeningtime?,
        val fri: RemoteContactOpeningtime?,
        val sat: RemoteContactOpeningtime?,
        val sun: RemoteContactOpeningtime?,
    ) : RemoteContactOpeningtime()

    @Suppress("unused")
    @Serializable
    class CallRate(
        val min: Int?,
        val max: Int?,
    )
}

/**
 * Both times default to null, so either key may be left out of the JSON.
 */
@Suppress("unused")
@Serializable
open class RemoteContactOpeningtime(
    val open: String? = null,
    val close: String? = null,
)
