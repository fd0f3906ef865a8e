/*
 * Holds one nullable flag decoded from JSON by parseFlexRootBody, which yields null on any decode
 * failure.
 */
package app.flex.peekinfo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.flex.network.peekinfo.FlexRootBody")
internal data class FlexRootBody(
    val authorizationIsSignificant: Boolean?,
)
