/*
 * Serializable record of a locked space with its lock identifiers, providers, service point and
 * ttl.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteGeneralLockedSpace(
    val dimension: RemoteDimension?,
    val displayName: String,
    val lockProvider: String,
    val systemProvider: String,
    val lockMethod: String,
    val lockId: String,
    val lockedSpaceId: String,
    val servicePoint: RemoteServicePoint,
    val ttl: Long,
)
