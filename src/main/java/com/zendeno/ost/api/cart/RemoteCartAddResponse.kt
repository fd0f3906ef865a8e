/*
 * Serializable response holding the cart and item ids returned after an add.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCartAddResponse(
    val cartId: String,
    val itemId: String,
)
