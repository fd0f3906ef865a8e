/*
 * Module-internal serializable wrapper whose fault list may be null rather than empty.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteCompositeFault(
    val faults: List<RemoteFault>?
)
