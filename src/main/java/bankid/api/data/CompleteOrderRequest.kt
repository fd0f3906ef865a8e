/*
 * Plain pair of a url and an orderRef, not marked serializable.
 */
package bankid.api.data

data class CompleteOrderRequest(
    val url: String,
    val orderRef: String,
)
