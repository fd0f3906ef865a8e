/*
 * Serializable record pairing a required service code with an optional name.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.ntt.data.TIAdditionalService")
data class TIAdditionalService(val code: String, val name: String?)
