/*
 * Serializable tree node: text with an optional image URL, one nested roll node and optional child
 * nodes.
 */
package api.products

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.products.Description")
data class Description(
  val imageUrl: String?,
  val text: String,
  val roll: Description?,
  val list: List<Description>?,
)
