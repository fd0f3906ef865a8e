/*
 * Holds the customs flow state in one MutableStateFlow and exposes it read-only as state. Each
 * setter replaces a single field through copy and leaves the others as they are. startFlow should
 * come first, because it throws away every earlier value, including email, invoice, accepted terms
 * and both payment states.
 */
package app.customs

import app.analytics2.CustomsAndVatAnalytics
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.repositories.CustomsInvoice
import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class CustomsDkStateStore {

    private val _state = MutableStateFlow(CustomsDkState())
    val state: StateFlow<CustomsDkState> = _state

    fun startFlow(
        origin: CustomsAndVatAnalytics.ViewSource,
        itemId: ItemId?,
        pinCode: String?,
        invoiceNumber: String?,
    ) {
        // update runs the lambda as an atomic compare-and-set and retries if another thread
        // changed the state first; this lambda ignores the old value.
        _state.update {
            // Builds a fresh state instead of copying, so every field not passed here returns to
            // its default, and a null invoiceNumber becomes the empty string.
            CustomsDkState(
                itemId = itemId,
                pinCode = pinCode,
                invoiceNumber = invoiceNumber ?: "",
                flowOrigin = origin,
            )
        }
    }

    /**
     * Clears only shouldGoToStep; email, invoice, pin code and every other field keep their
     * values, and only startFlow returns them to defaults.
     */
    fun reset() {
        _state.update {
            it.copy(
                shouldGoToStep = null,
            )
        }
    }

    fun setEmail(email: String) {
        _state.update {
            it.copy(
                email = email,
            )
        }
    }

    fun setInvoice(invoice: CustomsInvoice?) {
        _state.update {
            it.copy(
                invoice = invoice,
            )
        }
    }

    fun setInvoiceNumber(number: String) {
        _state.update {
            it.copy(
                invoiceNumber = number,
            )
        }
    }

    fun setOverviewPaymentState(paymentState: PaymentState?) {
        _state.update {
            it.copy(
                overviewPaymentState = paymentState,
            )
        }
    }

    fun setParentPaymentState(sysaLor: SysaLor?) {
        _state.update {
            it.copy(
                parentPaymentState = sysaLor,
            )
        }
    }

    fun setPinCode(pinCode: String) {
        _state.update {
            it.copy(
                pinCode = pinCode,
            )
        }
    }

    fun setSelectedPaymentMethod(method: CustomsPaymentMethod?) {
        _state.update {
            it.copy(
                selectedPaymentMethod = method,
            )
        }
    }

    /**
     * Takes a non-null step, so reset is the only method that puts shouldGoToStep back to null.
     */
    fun setShouldGoToStep(step: InvoiceFlowStep) {
        _state.update {
            it.copy(
                shouldGoToStep = step,
            )
        }
    }

    fun setHasAcceptedTerms(hasAcceptedTerms: Boolean) {
        _state.update {
            it.copy(
                hasAcceptedTerms = hasAcceptedTerms,
            )
        }
    }
}
