/*
 * Serializable link with an optional market, URL and translated title.
 */
package com.zendeno.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInAppMessagingLink(
    val market: String?,
    val url: String?,
    val title: RemoteInAppMessagingTranslations?,
)
