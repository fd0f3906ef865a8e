/*
 * Serializable agreement status; lowercase constant names are the serialized values, as no names
 * are overridden.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal enum class RemoteStatus {
    unsigned,
    signed,
    occupied,
    terminated,
}
