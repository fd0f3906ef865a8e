package com.zendeno.collo.validate

import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope as presenterScope
import com.melsanor.apputils.common.mvp.stateRestoration
import com.zendeno.collo.api.ColloApiException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import validation.ValidateModel
import validation.ValidatePresenter
import validation.ValidateView

/**
 * Checks the code of a registered key on the collo API. Without the collo terms accepted the terms
 * are shown first (once, when the screen starts); a key that no longer waits for its code gets the expired dialog, a wrong code
 * the error (the screen then offers a new code).
 */
class ValidatePresenterImpl(model: ValidateModel) : BasePresenter<ValidateView, ValidateModel>(model), ValidatePresenter {

    @Parcelize
    data class SavedState(val key: String?, val validationType: ValidationType?, val isTermsChecked: Boolean) : Parcelable

    private var key: String? = null
    private var validationType: ValidationType? = null

    // The terms are asked for once: the screen closes when they are not accepted.
    private var isTermsChecked = false

    init {
        stateRestoration<SavedState> {
            saveState { SavedState(key, validationType, isTermsChecked) }
            restoreState {
                (it as SavedState?)?.run {
                    this@ValidatePresenterImpl.key = key
                    this@ValidatePresenterImpl.validationType = validationType
                    this@ValidatePresenterImpl.isTermsChecked = isTermsChecked
                }
            }
        }
    }

    override fun start(key: String, validationType: ValidationType) {
        this.key = key
        this.validationType = validationType
    }

    override fun onStarted() {
        super.onStarted()
        if (isTermsChecked) return
        isTermsChecked = true
        presenterScope.launch {
            if (!model.areTermsAccepted()) view.openTerms()
        }
    }

    override fun verifyPin(pin: String) {
        val key = key ?: return
        presenterScope.launch {
            runCatching { model.validate(key, pin) }.fold(
                onSuccess = {
                    view.hidePinKeyboard()
                    view.onValidationDone()
                },
                onFailure = { error ->
                    Timber.d(error, "Failed to validate %s", key)
                    when (error) {
                        is ColloApiException.NotFound -> view.showExpiredDialog(key)
                        is ColloApiException.NewTermsToAccept -> view.openTerms()
                        else -> view.showValidationError(error)
                    }
                },
            )
        }
    }

    override fun requestCode(key: String, validationType: ValidationType) {
        presenterScope.launch {
            runCatching { model.register(key) }.onFailure(view::showValidationError)
        }
    }

    // The screen closes at once: the registration is removed whether or not it is still shown.
    @OptIn(DelicateCoroutinesApi::class)
    override fun cancel(key: String) {
        GlobalScope.launch {
            runCatching { model.unregister(key) }.onFailure { Timber.d(it, "Failed to unregister %s", key) }
        }
    }
}
