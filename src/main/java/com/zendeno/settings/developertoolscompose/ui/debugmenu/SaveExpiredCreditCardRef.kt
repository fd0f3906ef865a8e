/*
 * Wraps a DebugMenuOstViewModel as a () -> Unit function object, and each invoke forwards to
 * saveExpiredCreditCard on the stored view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel

internal class SaveExpiredCreditCardRef(
    compositionViewModel: DebugMenuOstViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeSaveExpiredCreditCard() { viewModel.saveExpiredCreditCard() }

    override fun invoke() = invokeSaveExpiredCreditCard()
}
