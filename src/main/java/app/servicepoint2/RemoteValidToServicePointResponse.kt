/*
 * Kotlin serialization models for the service point lookup response, a list of points with name,
 * id and country code.
 */
package app.servicepoint2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteValidToServicePointResponse(
    @SerialName("servicepoints")
    val servicePoints: List<RemoteValidToServicePointServicePoint>,
) {
    /**
     * Each entry maps one JSON object under "servicepoints".
     */
    @Serializable
    data class RemoteValidToServicePointServicePoint(
        @SerialName("name")
        val name: String,
        @SerialName("id")
        val id: String,
        @SerialName("countrycode")
        val countryCode: String,
    )
}
