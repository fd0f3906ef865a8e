/*
 * Adds to PresenterView one call that opens the BankID app.
 */
package com.zendeno.bankid.authentication.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface BankIdView : PresenterView {

    fun openBankIdApp(autoStartToken: String)
}
