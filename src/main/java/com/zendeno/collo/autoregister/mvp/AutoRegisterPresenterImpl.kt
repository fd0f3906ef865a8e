package com.zendeno.collo.autoregister.mvp

import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope as presenterScope
import com.melsanor.apputils.common.mvp.stateRestoration
import com.zendeno.collo.register.RegisterModel
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * Registers [subscriptionKeys] on the collo API once the collo terms are accepted (the terms screen
 * first when they are not), then opens the one key's code check, or the list for several. A key
 * that fails to register is logged and left out.
 */
class AutoRegisterPresenterImpl(
    private val subscriptionKeys: List<String>,
    model: RegisterModel,
) : BasePresenter<AutoRegisterView, RegisterModel>(model), AutoRegisterPresenter {

    @Parcelize
    data class SavedState(val isRunning: Boolean) : Parcelable

    // Set once the terms screen is open or the keys are registered: a restart asks nothing again.
    private var isRunning = false

    init {
        stateRestoration<SavedState> {
            saveState { SavedState(isRunning) }
            restoreState { (it as SavedState?)?.let { state -> isRunning = state.isRunning } }
        }
    }

    override fun onStarted() {
        super.onStarted()
        if (isRunning) return
        isRunning = true
        presenterScope.launch {
            if (model.areTermsAccepted()) register() else view.openTerms()
        }
    }

    override fun onTermsAccepted() {
        model.acceptTerms()
        presenterScope.launch { register() }
    }

    private suspend fun register() {
        val registered = subscriptionKeys.filter { key ->
            runCatching { model.register(key) }.onFailure { Timber.d(it, "Failed to register %s", key) }.isSuccess
        }
        registered.singleOrNull()?.let(view::openSubscription) ?: view.openSubscriptionsList()
    }
}
