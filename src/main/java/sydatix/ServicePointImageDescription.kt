/*
 * Holds per-language image description text under keys en, sv, da and fi; null defaults let absent
 * keys decode.
 */
package sydatix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicePointImageDescription(
    @SerialName("en") val englishDescription: String? = null,
    @SerialName("sv") val swedishDescription: String? = null,
    @SerialName("da") val danishDescription: String? = null,
    @SerialName("fi") val finnishDescription: String? = null,
)
