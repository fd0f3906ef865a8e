/*
 * Serializable enum of two option kinds, encoded by the lowercase constant names exactly as
 * written.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal enum class RemoteOptionType {
    option,
    freetext,
}
