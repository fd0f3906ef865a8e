/*
 * Kotlinx-serializable delivery-options response whose locked-spaces list is nullable, so readers
 * must handle null.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteDeliveryOptionsResponse(
    val lockedspaces: List<RemoteGeneralLockedSpace>?,
)
