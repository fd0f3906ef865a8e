/*
 * Holds the code string the remote endpoint returns, serialized under a fixed name.
 */
package app.endpoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.sysalor.api.RemoteSysaLorResponse")
data class RemoteSysaLorResponse(
    val code: String
)
