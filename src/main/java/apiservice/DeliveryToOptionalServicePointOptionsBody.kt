/*
 * Serializable request body; only contactEmail may be null, the other three fields are required.
 */
package apiservice

import kotlinx.serialization.Serializable

@Serializable
data class DeliveryToOptionalServicePointOptionsBody(
    val contactEmail: String?,
    val countryCode: String,
    val locationId: String,
    val locationType: String
)
