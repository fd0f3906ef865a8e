/*
 * Holds remote settings for help articles and in-app messaging, with one optional entry per Dk, Fi
 * and Se suffix, decoded through kotlinx.serialization.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes to null rather than failing, and the
 * fixed serial name stays the same if the class is moved.
 */
@Serializable
@SerialName("com.zendeno.jsoncache.remoteconfig.RemoteConfigSalesforce")
data class RemoteConfigSalesforce(
    val faqDk: FaqConfiguration? = null,
    val faqFi: FaqConfiguration? = null,
    val faqSe: FaqConfiguration? = null,
    val messagingInAppDk: MessagingInAppConfiguration? = null,
    val messagingInAppFi: MessagingInAppConfiguration? = null,
    val messagingInAppSe: MessagingInAppConfiguration? = null,
) {
    /**
     * The fields have no defaults, so with default JSON settings each key must be present, though
     * its value may be null.
     */
    @Serializable
    @SerialName("com.zendeno.jsoncache.remoteconfig.RemoteConfigSalesforce.FaqConfiguration")
    data class FaqConfiguration(
        val siteUrl: String?,
        val dataCategoryGroup: String?,
        val rootDataCategory: String?,
        val featuredArticlesCategory: String?,
    )

    /**
     * Like the FAQ entry, each key is required but nullable.
     */
    @Serializable
    @SerialName("com.zendeno.jsoncache.remoteconfig.RemoteConfigSalesforce.MessagingInAppConfiguration")
    data class MessagingInAppConfiguration(
        val serviceAPI: String?,
        val organizationId: String?,
        val developerName: String?,
        val isUserVerificationRequired: Boolean?,
    )
}
