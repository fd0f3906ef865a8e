/*
 * Models the instruction-fetch reply: a status string and a nullable map from string keys to lock
 * instructions, decoded by kotlinx.serialization under the given serial names.
 */
package bankid.signing.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.bankid.signing.network.RemoteInstructionResponse")
data class RemoteInstructionResponse(
    val status: String,
    val instruction: Map<String, RemoteInstruction>?,
) {
    /**
     * When courierAllowed is absent from the input it decodes as true, its default; the other
     * fields have no defaults.
     */
    @Serializable
    @SerialName("com.zendeno.bankid.signing.network.RemoteInstructionResponse.RemoteInstruction")
    data class RemoteInstruction(
        val obletiaAccessId: String,
        val parcelboxkey: String,
        val lockType: String,
        val lockMethod: String,
        val lockProvider: String,
        val courierAllowed: Boolean? = true,
    ) {
        companion object;
    }

    companion object;
}
