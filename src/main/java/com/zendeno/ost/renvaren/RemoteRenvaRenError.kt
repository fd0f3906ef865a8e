/*
 * Serializable error carrying an integer status and a message text.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenError(
    val status: Int,
    val message: String
)
