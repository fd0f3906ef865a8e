/*
 * Serializable document record; only type is publicly readable, the rest stay private.
 */
package api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDocument(
    val type: String?,
    private val name: String?,
    private val region: String?,
    private val url: String?
)
