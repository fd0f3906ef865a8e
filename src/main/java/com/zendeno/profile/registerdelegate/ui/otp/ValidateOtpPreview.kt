/*
 * Renders RegisterDelegateValidateOtp with success set to true and empty callbacks, so the
 * screen's success state can be shown without a view model.
 */
package com.zendeno.profile.registerdelegate.ui.otp

import androidx.compose.runtime.Composable
import com.zendeno.profile.registerdelegate.ui.otp.RegisterDelegateValidateOtpViewModel.ValidateOtpViewState

object ValidateOtpPreview {
    /**
     * Differs from ValidateOtpErrorPreview only in the success flag; all four handlers are empty
     * lambdas.
     */
    val instance: @Composable () -> Unit = {
        RegisterDelegateValidateOtp(
            viewState = ValidateOtpViewState(
                success = true,
            ),
            onPinCodeSubmitted = { },
            showCodeInputMenu = { },
            onSendAgainClicked = { },
            onCloseClicked = { },
        )
    }
}
