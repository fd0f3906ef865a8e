/*
 * Serializable data holder with a single name that may be null.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIAcceptor(
    val name: String?
)
