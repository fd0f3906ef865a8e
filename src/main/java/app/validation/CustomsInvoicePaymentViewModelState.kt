/*
 * Internal state record that holds the selected payment method and the getPaymentMethodsState
 * status, alongside the method list, errors, email, dialog and loading flags.
 */
package app.validation

import app.customs.model.CustomsState
import com.zendeno.customs.data.CustomsPaymentMethod

/**
 * getPaymentMethodsState starts at CustomsState.Idle and selectedPaymentMethod starts at null.
 */
internal data class CustomsInvoicePaymentViewModelState(
    val email: String? = null,
    val selectedPaymentMethod: CustomsPaymentMethod? = null,
    val showSelectPaymentMethod: Boolean = false,
    val getPaymentMethodsState: CustomsState = CustomsState.Idle,
    val paymentMethods: List<CustomsPaymentMethod> = emptyList(),
    val errors: List<ValidationError> = emptyList(),
    val showRejectParcel: Boolean = false,
    val dialogData: DialogState? = null,
    val shouldScrollToBottom: Boolean = false,
    val isLoadingPayment: Boolean = false,
)
