/*
 * Holds regular and blomadmin variant strings; each stays null when its key is absent.
 */
package sydatix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicePointImageVariants(
    @SerialName("regular") val regular: String? = null,
    @SerialName("blomadmin") val blomadmin: String? = null,
)
