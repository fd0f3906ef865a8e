/*
 * Holds an item's optional live-tracking id, nested in TIItem as liveTracking.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.ntt.data.TILiveTracking")
data class TILiveTracking(val liveTrackId: String?) {
    companion object
}
