/*
 * Adapts a DebugMenuOstViewModel to a () -> Unit function object whose invoke calls saveCreditCard
 * on that view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel

internal class SaveCreditCardRef(
    compositionViewModel: DebugMenuOstViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeSaveCreditCard() { viewModel.saveCreditCard() }

    override fun invoke() = invokeSaveCreditCard()
}
