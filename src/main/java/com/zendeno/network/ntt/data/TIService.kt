/*
 * Serializable pair of an optional service code and name.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIService(
    val code: String?,
    val name: String?
)
