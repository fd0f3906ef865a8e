/*
 * Serializable wrapper whose uri property is read from the JSON key url.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.AuthUri")
data class AuthUri(
    @SerialName("url") val uri : String
)
