/*
 * Pairs a nested TIAddress with a name, and is serialized with it; either value may be null.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIConsignor(
    val address: TIAddress?,
    val name: String?
)
