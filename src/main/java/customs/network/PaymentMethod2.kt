/*
 * Models one payment method for kotlinx.serialization. Only name and type must be non-null
 * strings; brands, funding source, issuers and configuration may be null.
 */
package customs.network

import customs.network.Configuration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable properties without defaults are still required keys when decoding, so input must
 * include them, even as null.
 */
@Serializable
@SerialName("com.zendeno.customs.network.PaymentMethod")
data class PaymentMethod2(
    val brands: List<String>?,
    val fundingSource: String?,
    val name: String,
    val type: String,
    val issuers: List<Issuer>?,
    val configuration: Configuration?
) {
    // String form uses the serialized class name rather than this class's name
    override fun toString(): String =
        "PaymentMethod(brands=$brands, fundingSource=$fundingSource, name=$name, type=$type, issuers=$issuers, configuration=$configuration)"
}
