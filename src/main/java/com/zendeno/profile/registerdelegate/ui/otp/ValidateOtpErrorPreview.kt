/*
 * Renders RegisterDelegateValidateOtp with success set to false and empty callbacks, so the
 * screen's failed state can be shown without a view model.
 */
package com.zendeno.profile.registerdelegate.ui.otp

import androidx.compose.runtime.Composable
import com.zendeno.profile.registerdelegate.ui.otp.RegisterDelegateValidateOtpViewModel.ValidateOtpViewState

object ValidateOtpErrorPreview {
    /**
     * Every handler is a no-op, so taps on the rendered screen change no state and trigger
     * nothing.
     */
    val instance: @Composable () -> Unit = {
        RegisterDelegateValidateOtp(
            viewState = ValidateOtpViewState(
                success = false,
            ),
            onPinCodeSubmitted = { },
            showCodeInputMenu = { },
            onSendAgainClicked = { },
            onCloseClicked = { },
        )
    }
}
