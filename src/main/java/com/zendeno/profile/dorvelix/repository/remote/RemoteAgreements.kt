/*
 * Serializable wrapper pairing a list of agreements with one valid-options object.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteAgreements(
    val agreements: List<RemoteAgreement>,
    val validOptions: RemoteOptions,
)
