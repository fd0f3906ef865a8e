/*
 * Serializable model of one remote message, with a fixed serial name that does not follow the
 * Kotlin package. The created, from and to timestamps are decoded by InstantSerializer, while
 * updated stays a raw string. Only dismissable has a default, false when absent.
 */
package app.inappmessaging.api

import org.threeten.bp.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
@SerialName("com.zendeno.inappmessaging.api.RemoteInAppMessage")
internal data class RemoteInAppMessage(
    val id: String,
    @Serializable(with = InstantSerializer::class) val created: Instant,
    val updated: String?,
    val messageType: String,
    val displayType: String,
    val dismissable: Boolean = false,
    @Serializable(with = InstantSerializer::class) val from: Instant?,
    @Serializable(with = InstantSerializer::class) val to: Instant?,
    val title: RemoteInAppMessagingTranslations,
    val message: RemoteInAppMessagingTranslations?,
    val link: List<RemoteInAppMessagingLink>?,
    val rules: RemoteInAppMessagingRules?
)
