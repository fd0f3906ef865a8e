package com.zendeno.collo.autoregister.mvp

import com.melsanor.apputils.common.mvp.Presenter

/**
 * Registers the given keys (e-mail addresses and phone numbers) for collo at once, after the collo
 * terms are accepted.
 */
interface AutoRegisterPresenter : Presenter<AutoRegisterView> {
    /** The terms screen came back accepted. */
    fun onTermsAccepted()
}
