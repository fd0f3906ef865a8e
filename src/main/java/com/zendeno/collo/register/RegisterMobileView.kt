package com.zendeno.collo.register

import com.melsanor.apputils.common.mvp.PresenterView

/**
 * The registration screens (e-mail and phone) as RegisterPresenterImpl sees them.
 */
interface RegisterMobileView : PresenterView {
    /** Whether the key (address or number) already has a subscription. */
    fun onSubscriptionChecked(isFound: Boolean)

    /** The collo terms must be accepted before the key is registered. */
    fun openAcceptTerms()

    /** The key is registered. */
    fun onKeyValidated()

    fun showKeyValidationError(error: Throwable)
}
