/*
 * Declares two callbacks: finalize a card payment by transaction ID, or go back.
 */
package com.zendeno.customs.ui.cardpayment

interface CustomsDkCardPaymentListener {

    fun onShouldFinalizeCardPayment(transactionId: String)

    fun back()
}
