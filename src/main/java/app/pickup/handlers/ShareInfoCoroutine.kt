package app.pickup.handlers

import pickupcode.shareinfo.ShareInfoType

// Asks the view model for a BankID step-up; the result opens the identification flow.
internal suspend fun shareInfoCoroutine(sysaLor: SysaLor, shareType: ShareInfoType, shareEmail: String) {
    val viewModel = sysaLor.getViewModelForLambda()
    // A fresh action bound to the same SysaLor handles the identification callback.
    viewModel.verifyBankIdStepUp(
        shareType = shareType,
        shareEmail = shareEmail,
        onIdentification = OpenStepUpIdentifyAction(sysaLor),
    )
}
