/*
 * Serializable pair of a nullable parameter name and its nullable value.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteFaultParam(
    val param: String?,
    val value: String?,
)
