/*
 * Serializable weight holding unit and value as non-null strings, not numbers.
 */
package ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIWeight(
    val unit: String,
    val value: String,
)
