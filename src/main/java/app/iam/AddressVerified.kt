/*
 * Serializable address record in which every field is nullable; the postal code uses the JSON key
 * postalcode.
 */
package app.iam

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.iam.api.AddressVerified")
data class AddressVerified(
    val unit: String?,
    val street: String?,
    val country: String?,
    @SerialName("postalcode") val postalCode: String?,
    val number: String?,
    val city: String?
)
