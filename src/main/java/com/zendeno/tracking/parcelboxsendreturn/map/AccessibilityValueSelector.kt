/*
 * Turns a BookingTalsaVikViewModel into a plain function of TalsaVikState, so each chosen value
 * goes straight to selectAccessibilityValue.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.profile.userpreferences.TalsaVikState
import com.zendeno.tracking.parcelboxsendreturn.detail.BookingTalsaVikViewModel

internal class AccessibilityValueSelector(private val viewModel: BookingTalsaVikViewModel) : (TalsaVikState) -> Unit {
    override fun invoke(talsaVikState: TalsaVikState) {
        viewModel.selectAccessibilityValue(talsaVikState)
    }
}
