/*
 * Serializable holder of two option lists, one for houses and one for apartments.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteOptions(
    val house: List<RemoteOption>,
    val apartment: List<RemoteOption>,
)
