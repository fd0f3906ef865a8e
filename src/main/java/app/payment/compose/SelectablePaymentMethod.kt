/*
 * Display data for one payment method: key, type, icon values, texts, and delete and expiry flags.
 */
package app.payment.compose

data class SelectablePaymentMethod(
    val uniqueKey: Int,
    val type: LayoutRes,
    val iconsRes: List<Int>,
    val title: String,
    val subtitle: String?,
    val isDeleteable: Boolean,
    val hasExpired: Boolean,
)
