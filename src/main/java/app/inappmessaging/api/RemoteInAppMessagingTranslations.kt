/*
 * Serializable translation set: en is required, while sv, da and fi may be null.
 */
package app.inappmessaging.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteInAppMessagingTranslations(
    val en: String,
    val sv: String?,
    val da: String?,
    val fi: String?,
)
