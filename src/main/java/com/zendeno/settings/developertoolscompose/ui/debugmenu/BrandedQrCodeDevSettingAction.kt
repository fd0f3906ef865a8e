/*
 * Function object that takes a Preferences.BrandedQrCodeDevSettings value and passes it unchanged
 * to the tracking view model's change handler; it holds no state besides that view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel

internal class BrandedQrCodeDevSettingAction(
    private val viewModel: DebugMenuTrackingViewModel
) : (Preferences.BrandedQrCodeDevSettings) -> Unit {
    override fun invoke(settings: Preferences.BrandedQrCodeDevSettings) {
        viewModel.onBrandedQrCodeDevSettingChanged(settings)
    }
}
