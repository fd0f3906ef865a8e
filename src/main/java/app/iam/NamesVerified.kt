/*
 * Name parts bound to snake_case JSON keys; every part, including the first-name list, is
 * nullable.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NamesVerified(
    @SerialName("first_names") val firstNames: List<String>?,
    @SerialName("family_name") val familyName: String?,
    @SerialName("brief_name") val briefName: String?,
)
