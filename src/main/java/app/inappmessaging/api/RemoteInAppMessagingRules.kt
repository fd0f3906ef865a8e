/*
 * Serializable rule data: four nullable string lists plus nullable appVersion and osVersion
 * strings.
 */
package app.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteInAppMessagingRules(
    val preview: List<String>?,
    val market: List<String>?,
    val platform: List<String>?,
    val view: List<String>?,
    val appVersion: String?,
    val osVersion: String?,
)
