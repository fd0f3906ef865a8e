/*
 * Wraps the product list deserialized from a remote products response.
 */
package api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDkProductsResponse(
    val products: List<RemoteDkProductImpl>
)
