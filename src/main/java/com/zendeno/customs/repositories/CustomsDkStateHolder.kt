/*
 * Holds a single shared state for the Dk customs flow in a MutableStateFlow, one instance per
 * injection scope, readable by the module through stateFlow. initState replaces the whole state,
 * and each other method atomically copies the current state with one field changed. Navigation is
 * one-shot: updateShouldGoToStep sets a pending step, and onStepHandled sets it back to null so
 * the step is not applied again.
 */
package com.zendeno.customs.repositories

import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.data.ItemId
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

@Singleton
class CustomsDkStateHolder @Inject constructor() {
    private val mutableState = MutableStateFlow(CustomsDkState())
    /**
     * Same flow, typed read-only, so writes only happen through this class.
     */
    internal val stateFlow: StateFlow<CustomsDkState> = mutableState

    fun initState(
        origin: CustomsAnalytics.Origin,
        itemId: ItemId?,
        pinCode: String?,
        invoiceNumber: String?,
    ) {
        // Builds a fresh state rather than copying, so invoice, email, payment states and terms go
        // back to their constructor defaults, and a null invoiceNumber becomes "".
        mutableState.update {
            CustomsDkState(
                itemId = itemId,
                pinCode = pinCode,
                invoiceNumber = invoiceNumber ?: "",
                flowOrigin = origin,
            )
        }
    }

    internal fun updateShouldGoToStep(step: Step) {
        // StateFlow skips equal values, so setting the same step again while it is still pending
        // emits nothing.
        mutableState.update { it.copy(shouldGoToStep = step) }
    }

    fun onStepHandled() {
        mutableState.update { it.copy(shouldGoToStep = null) }
    }

    fun updatePin(pinCode: String) {
        mutableState.update { it.copy(pinCode = pinCode) }
    }

    fun updateInvoiceNumber(number: String) {
        mutableState.update { it.copy(invoiceNumber = number) }
    }

    internal fun updateInvoice(invoice: CustomsInvoice?) {
        mutableState.update { it.copy(invoice = invoice) }
    }

    fun updateEmail(email: String) {
        mutableState.update { it.copy(email = email) }
    }

    fun updateSelectedPaymentMethod(selectedPaymentMethod: CustomsPaymentMethod?) {
        mutableState.update { it.copy(selectedPaymentMethod = selectedPaymentMethod) }
    }

    fun updateOverviewPaymentState(state: CustomsInvoiceOverviewPaymentState?) {
        mutableState.update { it.copy(overviewPaymentState = state) }
    }

    fun updateParentPaymentState(state: CustomsParentPaymentState?) {
        mutableState.update { it.copy(parentPaymentState = state) }
    }

    fun updateTermsAccepted(accepted: Boolean) {
        mutableState.update { it.copy(hasAcceptedTerms = accepted) }
    }
}
