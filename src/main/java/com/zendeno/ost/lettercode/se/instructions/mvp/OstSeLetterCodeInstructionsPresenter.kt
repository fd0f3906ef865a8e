/*
 * Declares what the fragment calls on its presenter: init with code and cart, usage updates, and
 * the confirmation check.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface OstSeLetterCodeInstructionsPresenter : Presenter<OstSeLetterCodeInstructionsView> {
    fun init(letterCode: String, cartId: String)
    fun onTutorialCompleted()
    fun updateLetterCodeUsage(isUsed: Boolean)
    val shouldSeeMarkAsUsedConfirmation: Boolean
}
