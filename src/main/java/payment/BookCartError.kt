/*
 * Holds one nullable status string as a kotlinx-serializable data class.
 */
package payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.ost.api.payment.BookCartError")
data class BookCartError(
    val status: String?
)
