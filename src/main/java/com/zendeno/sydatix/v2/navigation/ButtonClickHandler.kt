/*
 * Turns a view model into a plain function value: every button state passed in goes straight to
 * its onButtonClick handler.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.sydatix.v2.SydaTixViewModel
import com.zendeno.sydatix.v2.SydaTixViewState

private class ButtonClickHandler(
    private val viewModel: SydaTixViewModel
) : (SydaTixViewState.ButtonState) -> Unit {
    override fun invoke(buttonState: SydaTixViewState.ButtonState) = viewModel.onButtonClick(buttonState)
}
