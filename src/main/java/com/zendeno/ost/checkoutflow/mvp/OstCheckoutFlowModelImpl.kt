/*
 * Implements the checkout model by passing calls to the shared state holders, the preferences and
 * the orders repository. Finishing a purchase touches all of the state holders and the preferences
 * in one fixed order.
 */
package com.zendeno.ost.checkoutflow.mvp

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OrderConfirmation
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject

@ActivityScoped
class OstCheckoutFlowModelImpl @Inject constructor(
    private val ostState: OstStateHolder,
    private val ostCheckoutStateHolder: OstCheckoutStateHolder,
    private val ostPreferences: OstPreferences,
    private val ordersRepository: OstOrdersRepository<*>,
) : OstCheckoutFlowModel {

    override suspend fun insertOrderConfirmation(orderConfirmation: OrderConfirmation<*>, country: ZendeNoCountry) {
        ordersRepository.insertOrderConfirmation(orderConfirmation, country)
    }

    override fun markCartAsPurchased() {
        // Reads the in-progress cart id before it is set to null below, so the order marked for
        // animation is the cart just paid for. The id may already be null.
        ostState.setShouldAnimateBoughtOrder(ostPreferences.cartIdInProgress)
        ostState.resetCartState()
        // Drops the stored payment result so a later checkout does not start with it.
        ostCheckoutStateHolder.reset()
        ostPreferences.cartIdInProgress = null
    }

    override fun updateInitGooglePayState(state: OstCheckoutStateHolder.InitGooglePayState) {
        ostCheckoutStateHolder.updateInitGooglePayState(state)
    }
}
