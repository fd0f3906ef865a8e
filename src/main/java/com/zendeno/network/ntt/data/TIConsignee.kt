/*
 * Pairs a name with a nested TIAddress, and is serialized with it; either value may be null.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIConsignee(
    val name: String?,
    val address: TIAddress?
)
