/*
 * Screen state, where null data means there is nothing to show yet.
 */
package customs3

data class CustomsDkInvoiceMoreDetailsState(
    val data: CustomsDkInvoiceMoreDetailsData? = null,
)
