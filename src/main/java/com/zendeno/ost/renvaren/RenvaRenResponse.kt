/*
 * Serializable envelope with a result and an error; either field is null when absent.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RenvaRenResponse(
    val result: RemoteRenvaRenResult? = null,
    val error: RemoteRenvaRenError? = null,
)
