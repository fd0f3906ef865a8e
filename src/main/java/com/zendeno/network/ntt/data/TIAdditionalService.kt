/*
 * Serializable record pairing a non-null code with a name that may be null.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIAdditionalService(
    val code: String,
    val name: String?,
)
