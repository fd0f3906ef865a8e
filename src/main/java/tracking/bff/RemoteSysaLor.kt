/*
 * Serializable record pairing a nullable status string with a nullable code string.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteSysaLor(
    val status: String?,
    val code: String?,
)
