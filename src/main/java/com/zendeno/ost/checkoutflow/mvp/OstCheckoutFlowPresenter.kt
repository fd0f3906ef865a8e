/*
 * Declares what the checkout view can ask of its presenter: leaving the flow, leaving to a
 * confirmation screen, finalising a paid order and passing on Google Pay initialisation state.
 */
package com.zendeno.ost.checkoutflow.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.data.OrderConfirmation

interface OstCheckoutFlowPresenter : Presenter<OstCheckoutFlowView> {
    fun exitCheckoutFlow()
    fun exitCheckoutFlowToDkConfirmation(cartId: String, hasAddedTrackings: Boolean, recipient: String?)
    fun onPaymentFinalized(orderConfirmation: OrderConfirmation<*>)
    fun updateInitGooglePayState(state: OstCheckoutStateHolder.InitGooglePayState)
}
