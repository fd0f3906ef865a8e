package com.zendeno.bankid.signing.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.BankIdSigningExtras

/**
 * The BankID signing screen's presenter, as BankIdSigningActivity is injected with it and
 * BankIdSigningPresenterImpl implements it. (The name's file, BankIdSigningPresenter.kt, holds a
 * model of another version.)
 */
internal interface BankIdSigningPresenter : Presenter<BankIdSigningView> {

    /** The step-up (an item's box) or level-up that the screen was opened for. */
    fun handleSigningExtras(bankIdSigningExtras: BankIdSigningExtras)
}
