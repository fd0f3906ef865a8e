/*
 * Lists the screen actions the presenter triggers: opening BankID or change location, and exiting
 * with success or error.
 */
package com.zendeno.bankid.signing.mvp

import com.melsanor.apputils.common.mvp.PresenterView

internal interface BankIdSigningView : PresenterView {
    fun openBankId()
    fun openChangeLocation(itemId: String)
    fun exitWithSuccess()
    fun exitWithError()
}
