package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsDkState
import com.zendeno.customs.repositories.CustomsInvoiceState
import com.zendeno.customs.repositories.toData

/**
 * Builds the payment screen state from the repository state and current inputs; invoice-derived
 * fields come from dkState, UI fields from inputs.
 */
internal class CombinePaymentState : suspend (CustomsDkState, InvoiceOverviewInputs) -> CustomsInvoicePaymentState {
    override suspend fun invoke(dkState: CustomsDkState, inputs: InvoiceOverviewInputs) =
        CustomsInvoicePaymentState(
            invoice = dkState.invoice?.toData(),
            isPaid = dkState.invoice?.state == CustomsInvoiceState.Paid,
            email = inputs.email(),
            paymentMethodData = PaymentMethodData(
                selectedPaymentMethod = inputs.selectedPaymentMethod(),
                paymentMethodsState = inputs.paymentMethodsState(),
            ),
            showSelectPaymentMethod = inputs.showSelectPaymentMethod(),
            paymentMethods = inputs.paymentMethods(),
            hasAcceptedTerms = dkState.hasAcceptedTerms,
            shouldScrollToBottom = inputs.shouldScrollToBottom(),
            errors = inputs.errors(),
            showRejectParcel = inputs.showRejectParcel(),
            dialogData = inputs.dialogData(),
            isLoadingPayment = inputs.isLoadingPayment(),
        )
}
