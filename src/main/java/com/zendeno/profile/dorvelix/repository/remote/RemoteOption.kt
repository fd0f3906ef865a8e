/*
 * Serializable record tying an integer id and a name to a RemoteOptionType.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteOption(
    val id: Int,
    val name: String,
    val type: RemoteOptionType,
)
