/*
 * Serializable locker state: a nullable state string and two optional remote links under _links.
 */
package app.errors

import com.zendeno.net.hal.RemoteLink
import kotlinx.serialization.Serializable

@Serializable
data class LatestParcelLockerState(
    val _links: Links,
    val state: String?,
) {
    @Serializable
    data class Links(
        val selfLink: RemoteLink?,
        val pendingLockedSpaceAccess: RemoteLink?,
    )
}
