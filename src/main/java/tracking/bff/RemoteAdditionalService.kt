/*
 * A serializable pair of a service code and an optional name.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAdditionalService(
    val code: String,
    val name: String?,
)
