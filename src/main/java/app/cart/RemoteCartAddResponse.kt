/*
 * Serializable response to adding an item to the cart, holding the cart and item identifiers.
 */
package app.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.cart.RemoteCartAddResponse")
data class RemoteCartAddResponse(val cartId: String, val itemId: String)
