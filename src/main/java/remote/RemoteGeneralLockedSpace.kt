/*
 * Describes a lockable space read from remote data, nesting a service point and an optional
 * dimension alongside lock and provider identifiers.
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only dimension accepts null; no property has a default, so each must appear when decoded.
 */
@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteGeneralLockedSpace")
data class RemoteGeneralLockedSpace(
    val dimension: RemoteDimension?,
    val displayName: String,
    val lockProvider: String,
    val systemProvider: String,
    val lockMethod: String,
    val lockId: String,
    val lockedSpaceId: String,
    val servicePoint: RemoteServicePoint,
    val ttl: Long
)
