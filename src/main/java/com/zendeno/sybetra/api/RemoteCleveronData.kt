/*
 * Serializable record of a required state plus optional identification and PIN code.
 */
package com.zendeno.sybetra.api

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteCleveronData(
    val state: String,
    val identification: String?,
    val pinCode: String?,
)
