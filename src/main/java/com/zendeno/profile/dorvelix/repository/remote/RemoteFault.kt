/*
 * One serializable fault with an optional code and explanation, plus a required, non-null
 * parameter list.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteFault(
    val faultCode: String?,
    val explanationText: String?,
    val paramValues: List<RemoteFaultParam>,
)
