/*
 * Exposes a DebugMenuOstViewModel as a () -> Unit function object whose invoke runs
 * clearPaymentMethod on the view model given at construction.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel

internal class ClearPaymentMethodRef(
    compositionViewModel: DebugMenuOstViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeClearPaymentMethod() { viewModel.clearPaymentMethod() }

    override fun invoke() = invokeClearPaymentMethod()
}
