/*
 * Serializable record of a company's display name plus address, phone and attribute lists, each of
 * which may be null.
 */
package renvaren

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteRenvaRenCompany(
    val displayName: String,
    val address: List<RemoteRenvaRenAddress>?,
    val phone: List<RemoteRenvaRenPhone>?,
    val attribute: List<RemoteRenvaRenAttribute>?,
)
