/*
 * Screen-side callbacks the checkout presenter uses to close the flow, either abandoning it or
 * moving to a confirmation screen.
 */
package com.zendeno.ost.checkoutflow.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface OstCheckoutFlowView : PresenterView {
    fun abortCheckoutFlow()
    fun exitCheckoutAndOpenDkConfirmation(cartId: String, hasAddedTrackings: Boolean, recipient: String?)
}
