/*
 * Carries a code and name pair for kotlinx.serialization; either value may be null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteService(
    val code: String?,
    val name: String?
)
