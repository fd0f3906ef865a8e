/*
 * Serializable response envelope whose result and error each decode as null when absent.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RenvaRenResponse(
    val result: RemoteRenvaRenResult? = null,
    val error: RemoteRenvaRenError? = null,
)
