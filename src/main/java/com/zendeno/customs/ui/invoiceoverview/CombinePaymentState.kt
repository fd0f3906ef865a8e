/*
 * Builds the invoice screen's payment state by merging the stored DK state with the current UI
 * inputs. Invoice data, the paid flag and terms acceptance come from the DK state, and every other
 * field comes from the inputs.
 */
package com.zendeno.customs.ui.invoiceoverview

import com.zendeno.customs.repositories.CustomsDkState
import com.zendeno.customs.repositories.CustomsInvoiceState
import com.zendeno.customs.repositories.toData

internal class CombinePaymentState : suspend (CustomsDkState, InvoiceOverviewInputs) -> CustomsInvoicePaymentState {
    /**
     * The selected index is null whenever indexOf finds no match. For example, a selection that is
     * second of three methods gives 1, and one absent from the list gives -1 and so null. With no
     * invoice, isPaidAlready is false.
     */
    override suspend fun invoke(dkState: CustomsDkState, inputs: InvoiceOverviewInputs) =
        CustomsInvoicePaymentState(
            invoice = dkState.invoice?.toData(),
            isPaidAlready = dkState.invoice?.state == CustomsInvoiceState.Paid,
            email = inputs.currentEmail,
            paymentMethodsState = PaymentMethodData(
                selectedPaymentMethodIndex = inputs.paymentMethods.indexOf(inputs.selectedPaymentMethod).takeIf { it >= 0 },
                selectedPaymentMethod = inputs.selectedPaymentMethod,
                getState = inputs.paymentMethodsState,
            ),
            showSelectPaymentMethod = inputs.isShowingSelectPaymentMethodBottomSheet,
            paymentMethods = inputs.paymentMethods,
            hasAcceptedTerms = dkState.hasAcceptedTerms,
            shouldScrollToBottom = inputs.areFieldsDisabled,
            errors = inputs.errors,
            showRejectParcel = inputs.userOwnsShipment,
            dialogData = inputs.dialogData,
            isLoadingPayment = inputs.isLoading,
        )
}
