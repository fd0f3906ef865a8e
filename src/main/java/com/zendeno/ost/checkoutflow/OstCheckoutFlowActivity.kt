/*
 * Navigation helpers for checkout steps: each extension runs on a Fragment that is also a
 * CheckoutFlowStep and hands the move to the hosting OstCheckoutFlowActivity.
 */
package com.zendeno.ost.checkoutflow

import androidx.fragment.app.Fragment
import com.zendeno.ost.checkoutflow.performpayment.OstPerformPaymentFragment
import com.zendeno.ost.checkoutflow.shoppingcart.OstShoppingCartFragment
import com.zendeno.ost.data.PaymentMethod

/**
 * The fragment must be attached to an OstCheckoutFlowActivity; otherwise the cast throws.
 */
fun <T> T.goBack() where T : Fragment, T : CheckoutFlowStep {
    (activity as OstCheckoutFlowActivity).goBack()
}

fun <ThisStep> ThisStep.goToCart() where ThisStep : Fragment, ThisStep : CheckoutFlowStep {
    (activity as OstCheckoutFlowActivity).replaceFragment(OstShoppingCartFragment.newInstance())
}

/**
 * saveCreditCard travels with the chosen method to the payment fragment.
 */
fun <ThisStep> ThisStep.goToPerformPayment(
    selectedPaymentMethod: PaymentMethod,
    saveCreditCard: Boolean
) where
        ThisStep : Fragment,
        ThisStep : CheckoutFlowStep {
    (activity as OstCheckoutFlowActivity).replaceFragment(
        OstPerformPaymentFragment.newInstance(
            selectedPaymentMethod,
            saveCreditCard
        )
    )
}
