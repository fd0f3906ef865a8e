/*
 * Serializable rule lists and version strings for a remote in-app message, where every field may
 * be null.
 */
package com.zendeno.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInAppMessagingRules(
    val preview: List<String>?,
    val market: List<String>?,
    val platform: List<String>?,
    val view: List<String>?,
    val appVersion: String?,
    val osVersion: String?
)
