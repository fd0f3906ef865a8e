/*
 * Models per-country FAQ and in-app messaging settings decoded with kotlinx.serialization; every
 * top-level field defaults to null, so a country missing from the input decodes as null.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

@Serializable
data class RemoteConfigSalesforce(
    val faqDk: FaqConfiguration? = null,
    val faqFi: FaqConfiguration? = null,
    val faqSe: FaqConfiguration? = null,
    val messagingInAppDk: MessagingInAppConfiguration? = null,
    val messagingInAppFi: MessagingInAppConfiguration? = null,
    val messagingInAppSe: MessagingInAppConfiguration? = null,
) {
    /**
     * Unlike the outer fields, these have no defaults, so under default Json settings each key
     * must appear, even if null.
     */
    @Serializable
    data class FaqConfiguration(
        val siteUrl: String?,
        val dataCategoryGroup: String?,
        val rootDataCategory: String?,
        val featuredArticlesCategory: String?,
    )

    @Serializable
    data class MessagingInAppConfiguration(
        val serviceAPI: String?,
        val organizationId: String?,
        val developerName: String?,
    )
}
