/*
 * Serializable holder for verified name parts, read from snake_case JSON fields, each of which may
 * be null.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NamesVerified(
    @SerialName("first_names")
    val firstNames: List<String>?,
    @SerialName("family_name")
    val familyName: String?,
    @SerialName("brief_name")
    val briefName: String?,
)
