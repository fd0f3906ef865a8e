/*
 * Serializable consignee made of an optional name and an optional nested address.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.ntt.data.TIConsignee")
data class TIConsignee(val name: String?, val address: TIAddress?)
