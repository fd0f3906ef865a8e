/*
 * Serializable phone entry with a label and callTo value, both required when decoding.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenPhone(
    val label : String,
    val callTo : String
)
