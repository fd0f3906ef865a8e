/*
 * Serializable sheet-height position, written as "MIDDLE".
 */
package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.parcelboxsendreturn.repository.remote.Position")
enum class Position {
    @SerialName("MIDDLE")
    Middle
}
