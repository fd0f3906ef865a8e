/*
 * Wraps a DebugMenuOstViewModel as a () -> Unit function object, and every invoke calls
 * toggleExpireOstSeLetterCodes on the view model given at construction.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel

internal class ToggleExpireOstSeLetterCodesRef(
    compositionViewModel: DebugMenuOstViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeToggleExpireOstSeLetterCodes() { viewModel.toggleExpireOstSeLetterCodes() }

    override fun invoke() = invokeToggleExpireOstSeLetterCodes()
}
