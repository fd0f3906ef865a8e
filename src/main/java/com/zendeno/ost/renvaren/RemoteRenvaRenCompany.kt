/*
 * Serializable company record; address, phone and attribute lack defaults, so decoded input must
 * contain them, though each may be null.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenCompany(
    val displayName: String,
    val address: List<RemoteRenvaRenAddress>?,
    val phone: List<RemoteRenvaRenPhone>?,
    val attribute: List<RemoteRenvaRenAttribute>?,
)
