package validation

import com.melsanor.apputils.common.mvp.PresenterView

/** The code check screen (ValidateActivity) as ValidatePresenterImpl sees it. */
interface ValidateView : PresenterView {
    fun openTerms()

    fun setPinCode(code: String)

    /** The key has no registration waiting for a code any more. */
    fun showExpiredDialog(key: String)

    fun showValidationError(e: Throwable)

    fun showResendButton()

    fun onValidationDone()

    fun hidePinKeyboard()
}
