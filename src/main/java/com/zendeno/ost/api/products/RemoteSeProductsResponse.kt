/*
 * Serializable envelope whose products list decodes straight into the concrete RemoteSeProductImpl
 * type.
 */
package com.zendeno.ost.api.products

import kotlinx.serialization.Serializable

@Serializable
data class RemoteSeProductsResponse(
    val products: List<RemoteSeProductImpl>
)
