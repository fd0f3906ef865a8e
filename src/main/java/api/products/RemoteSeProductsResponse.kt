/*
 * Serializable wrapper holding the product list decoded from a products response.
 */
package api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSeProductsResponse(
    val products: List<RemoteSeProductImpl>
) { companion object {} }
