/*
 * Presenter for BankIdView, started through init with a level-up flag.
 */
package com.zendeno.bankid.authentication.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface BankIdPresenter : Presenter<BankIdView> {

    fun init(levelUp: Boolean)
}
