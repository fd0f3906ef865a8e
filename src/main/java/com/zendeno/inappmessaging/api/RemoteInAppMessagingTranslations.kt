/*
 * Serializable translations in which en must be present, while sv, da and fi may be null.
 */
package com.zendeno.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInAppMessagingTranslations(
    val en: String,
    val sv: String?,
    val da: String?,
    val fi: String?
)
