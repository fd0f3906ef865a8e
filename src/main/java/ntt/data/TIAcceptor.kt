/*
 * Serializable record carrying an acceptor's name, which may be null.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.network.ntt.data.TIAcceptor")
data class TIAcceptor(val name: String?)
