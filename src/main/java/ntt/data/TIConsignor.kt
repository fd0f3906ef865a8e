/*
 * Serializable consignor with the same fields as the consignee, but address is declared and
 * encoded before name.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.ntt.data.TIConsignor")
data class TIConsignor(val address: TIAddress?, val name: String?)
