/*
 * Serializable person with a required display name and nullable lists of addresses, phones and
 * attributes.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenPerson(
    val displayName: String,
    val address: List<RemoteRenvaRenAddress>?,
    val phone: List<RemoteRenvaRenPhone>?,
    val attribute: List<RemoteRenvaRenAttribute>?
)
