/*
 * Display data for one payment method: icon values, a title and an optional subtitle.
 */
package app.payment.compose

data class SelectedPaymentMethodItem(
    val iconsRes: List<Int>,
    val title: String,
    val subtitle: String?,
)
