/*
 * Serializable name/value string pair; neither field has a default, so decoding needs both.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenAttribute(
    val name: String,
    val value: String
)
