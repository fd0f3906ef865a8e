/*
 * Serializable address kinds, whose constant names must match the remote values exactly.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteAddressType {
    apartment,
    house
}
