/*
 * Serializable pairing of a whole-number amount with its unit as text.
 */
package api.products

import kotlinx.serialization.Serializable

@Serializable
data class ValueWithUnit(
    val value: Int,
    val unit: String,
) { companion object {} }
