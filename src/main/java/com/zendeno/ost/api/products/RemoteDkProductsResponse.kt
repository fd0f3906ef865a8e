/*
 * Wraps the decoded products list; decoding fails if the products field is missing.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteDkProductsResponse(
    val products: List<RemoteDkProductImpl>,
)
