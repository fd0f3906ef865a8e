package com.zendeno.ost.checkoutflow

/**
 * Implemented by each step of the checkout flow, so the flow can ask whether a step may be
 * revisited.
 */
interface CheckoutFlowStep {
    /**
     * Boolean value that should define if user has a a way to navigate back to the step from current step within checkout flow.
     *
     * @return Boolean value telling if can navigate backwards to the step
     */
    fun canGoBack(): Boolean
}
