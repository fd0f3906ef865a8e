package com.zendeno.network.delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * delegate_id is required in the response; key may be null.
 */
@Serializable
data class RemoteCreateDelegateResponse(
    @SerialName("delegate_id")
    val delegateId: String,
    val key: String?,
) {
    // Without a key the delegate still has to be approved.
    val delegateNeedsApproval: Boolean = key == null
}
