/*
 * Serializable record of a person's display name plus address, phone and attribute lists, each of
 * which may be null.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRenvaRenPerson(
    val displayName: String,
    val address: List<RemoteRenvaRenAddress>?,
    val phone: List<RemoteRenvaRenPhone>?,
    val attribute: List<RemoteRenvaRenAttribute>?,
)
