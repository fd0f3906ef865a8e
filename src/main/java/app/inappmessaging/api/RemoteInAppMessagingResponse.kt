/*
 * Decoded payload holding a nullable format version and a required message list.
 */
package app.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteInAppMessagingResponse(
    val formatVersion: String?,
    val messages: List<RemoteInAppMessage>,
)
