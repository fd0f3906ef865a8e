/*
 * Every field has a default, so JSON that leaves out any key still decodes, and SerialName fixes
 * the type's name whatever its package.
 */
package customs.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.customs.network.Issuer")
data class Issuer(
    var id: String? = null,
    var name: String? = null,
    var disabled: Boolean = false
)
