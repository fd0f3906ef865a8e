/*
 * Holds one fee entry with amount, currency and type for kotlinx.serialization decoding.
 */
package customs.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomsFee(
    val amount: Double,
    val currency: String,
    val type: String,
)
