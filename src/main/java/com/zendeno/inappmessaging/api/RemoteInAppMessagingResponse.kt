/*
 * Serializable response carrying an optional format version and a non-null message list.
 */
package com.zendeno.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInAppMessagingResponse(
    val formatVersion: String?,
    val messages: List<RemoteInAppMessage>,
)
