package com.zendeno.collo.register

import com.melsanor.apputils.common.mvp.Presenter

/**
 * Registers an e-mail address or phone number (the key) for collo: first a check whether it is
 * registered, then, with the terms accepted, the registration.
 */
interface RegisterMobilePresenter : Presenter<RegisterMobileView> {
    fun checkSubscriptionExists(key: String)

    fun requestKeyValidation(key: String)

    /** The terms screen came back accepted (the screens call this from its result). */
    fun onTermsAccepted()
}
