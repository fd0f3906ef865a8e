/*
 * JSON reply to creating a delegate, holding the new delegate's id and an optional key.
 */
package api.persons

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.delegate.RemoteCreateDelegateResponse")
data class RemoteCreateDelegateResponse(
    @SerialName("delegate_id")
    val delegateId: String,
    @SerialName("key")
    val key: String?
) {
    /**
     * Initialized from key: a null key gives true, and any non-null key gives false.
     */
    @SerialName("delegateNeedsApproval")
    val delegateNeedsApproval = key == null
}
