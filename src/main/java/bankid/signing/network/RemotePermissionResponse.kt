/*
 * Permission reply holding just a requestId string, the same kind of value fetchInstruction takes
 * in its path.
 */
package bankid.signing.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.signing.network.RemotePermissionResponse")
data class RemotePermissionResponse(
    val requestId: String,
) {
    companion object;
}
