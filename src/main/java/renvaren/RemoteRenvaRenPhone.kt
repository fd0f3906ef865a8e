/*
 * Serializable phone entry that pairs a label with its callTo value.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRenvaRenPhone(
    val label: String,
    val callTo: String,
)
