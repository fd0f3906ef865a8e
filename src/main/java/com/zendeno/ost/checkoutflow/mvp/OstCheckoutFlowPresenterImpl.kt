/*
 * Connects the checkout view to its model. Exit requests go straight back to the view, and Google
 * Pay state goes to the model. A finalised payment first clears the cart synchronously, then
 * stores the confirmation in the background.
 */
package com.zendeno.ost.checkoutflow.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.zendeno.dagger.ApplicationScope
import com.zendeno.ost.checkoutflow.OstCheckoutStateHolder
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.scopes.ActivityScoped
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

@ActivityScoped
class OstCheckoutFlowPresenterImpl @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    model: OstCheckoutFlowModel,
    private val commonPreferences: CommonPreferences,
) : BasePresenter<OstCheckoutFlowView, OstCheckoutFlowModel>(model), OstCheckoutFlowPresenter {

    override fun exitCheckoutFlow() {
        view.abortCheckoutFlow()
    }

    override fun exitCheckoutFlowToDkConfirmation(cartId: String, hasAddedTrackings: Boolean, recipient: String?) {
        view.exitCheckoutAndOpenDkConfirmation(cartId, hasAddedTrackings, recipient)
    }

    override fun onPaymentFinalized(orderConfirmation: OrderConfirmation<*>) {
        model.markCartAsPurchased()

        // Uses the application scope rather than a screen scope, so the insert can keep running
        // after this activity-scoped presenter is gone. The country is read when the coroutine
        // runs, not when it is launched.
        applicationScope.launch {
            model.insertOrderConfirmation(orderConfirmation, commonPreferences.country)
        }
    }

    override fun updateInitGooglePayState(state: OstCheckoutStateHolder.InitGooglePayState) {
        model.updateInitGooglePayState(state)
    }
}
