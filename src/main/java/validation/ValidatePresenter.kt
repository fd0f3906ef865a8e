package validation

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.collo.validate.ValidationType

/**
 * Validates a registered key (e-mail address or phone number) with the four-digit code that was
 * sent to it.
 */
interface ValidatePresenter : Presenter<ValidateView> {
    fun start(key: String, validationType: ValidationType)

    fun verifyPin(pin: String)

    /** Sends a new code to the key. */
    fun requestCode(key: String, validationType: ValidationType)

    /** The validation is given up: the waiting registration is removed. */
    fun cancel(key: String)
}
