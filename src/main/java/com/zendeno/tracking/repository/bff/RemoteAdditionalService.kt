/*
 * Serializable additional service with a code and an optional name.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAdditionalService(
    val code: String,
    val name:String?,
)
