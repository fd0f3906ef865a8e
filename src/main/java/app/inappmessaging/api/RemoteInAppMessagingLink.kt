/*
 * Serializable link on a message; market, url and the translated title may each be null.
 */
package app.inappmessaging.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.inappmessaging.api.RemoteInAppMessagingLink")
internal data class RemoteInAppMessagingLink(
    val market: String?,
    val url: String?,
    val title: RemoteInAppMessagingTranslations?
)
