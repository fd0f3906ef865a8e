/*
 * Declares the data operations the checkout presenter relies on: clearing the finished cart,
 * storing an order confirmation for a country, and recording Google Pay initialisation progress.
 */
package com.zendeno.ost.checkoutflow.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.data.OrderConfirmation

interface OstCheckoutFlowModel : PresenterModel {
    fun markCartAsPurchased()
    suspend fun insertOrderConfirmation(orderConfirmation: OrderConfirmation<*>, country: ZendeNoCountry)
    fun updateInitGooglePayState(state: OstCheckoutStateHolder.InitGooglePayState)
}
