package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.data.CustomsPaymentMethod

/**
 * What the invoice overview screen holds on its own, next to the shared CustomsDkState: the email
 * being typed, the payment methods and the chosen one, validation errors, the open dialog or sheet
 * and whether a payment request is running. CombinePaymentState joins both into the screen state.
 */
internal data class InvoiceOverviewInputs(
    val currentEmail: String? = null,
    val paymentMethodsState: GetPaymentMethodsState = GetPaymentMethodsState.Loading,
    val paymentMethods: List<CustomsPaymentMethod> = emptyList(),
    val selectedPaymentMethod: CustomsPaymentMethod? = null,
    val isShowingSelectPaymentMethodBottomSheet: Boolean = false,
    val errors: List<CustomsInvoicePaymentError> = emptyList(),
    /** Set by a failed validation and cleared by the next edit; the screen then scrolls to the errors. */
    val areFieldsDisabled: Boolean = false,
    /** Only the owner of the shipment (or a flow not started from the shipment) may reject it. */
    val userOwnsShipment: Boolean = false,
    val dialogData: DialogData? = null,
    val isLoading: Boolean = false,
)
