/*
 * Runs email registration for a delegate. onEmailProvided asks the model for an OTP, registers the
 * email, and turns the result into one of three view actions. Each outcome is first written into
 * State. It goes to the view at once only if a view is attached, after which State is reset;
 * otherwise onResume replays it later. provideOrigin must run first, because reading the lateinit
 * origin before it is set throws.
 */
package com.zendeno.profile.registerdelegate.ui.email.mvp

import android.os.Parcelable
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import emailerror.EmailError
import emailerror.map
import emailresult.EmailResult
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import logging.log
import mvp.BasePresenter
import mvp.presenterScope
import mvp.stateRestoration
import registeremail.RegisterEmailDelegateModel
import registeremail.RegisterEmailDelegatePresenter
import registeremail.TrackingNotificationState
import result.RegisterResult
import tracking.Tracking

internal class RegisterEmailDelegatePresenterImpl(
    model: RegisterEmailDelegateModel,
) :
    BasePresenter<TrackingNotificationState, RegisterEmailDelegateModel>(model),
    RegisterEmailDelegatePresenter {

    var state: State = State()
    private lateinit var origin: Tracking.Origin

    init {
        // A non-null saved parcel replaces state, and liveState hands out the current state for
        // saving.
        stateRestoration {
            savedState { parcel ->
                parcel?.let { state = it as State }
            }

            liveState { state }
        }
    }

    override fun onEmailProvided(email: String) {
        // Drops any outcome still pending from an earlier attempt, so only this attempt's result
        // can be replayed.
        state = State()
        val delegateName = DelegateName(email)

        presenterScope.launch {
            model.requestOtp(delegateName)
            when (val result = model.registerEmail(delegateName, origin)) {
                is RegisterResult.Success -> when (val registerEmailResult = result.value) {
                    is EmailResult.Verification -> {
                        state = state.copy(otpDelegateId = registerEmailResult.delegateId)
                        Tracking.trackRegistration(Tracking.Event.Email, origin)

                        // With no view attached, the outcome stays in state until onResume
                        // delivers it.
                        if (isViewAttached()) {
                            view().openDelegate(registerEmailResult.delegateId, origin)
                            state = State()
                        }
                    }

                    is EmailResult.PrimaryEmail -> {
                        state = state.copy(approvalRequestEmail = delegateName)
                        Tracking.trackRegistration(Tracking.Event.PrimaryEmail, origin)

                        if (isViewAttached()) {
                            view().showOtp(delegateName)
                            state = State()
                        }
                    }
                }

                is RegisterResult.Failure -> {
                    state = state.copy(error = result.error.map())
                    result.error.log("Failed to register email")

                    if (isViewAttached()) {
                        view().showError(result.error.map())
                        state = State()
                    }
                }
            }
        }
    }

    override fun provideOrigin(origin: Tracking.Origin) {
        this.origin = origin
    }

    override fun onResume() {
        super.onResume()

        // State is cleared before dispatch so each outcome reaches the view once. If several
        // fields are set, delegate id wins over email and email over error.
        val current = state
        state = State()
        when {
            current.otpDelegateId != null -> view().openDelegate(current.otpDelegateId, origin)
            current.approvalRequestEmail != null -> view().showOtp(current.approvalRequestEmail)
            current.error != null -> view().showError(current.error)
        }
    }

    @Parcelize
    data class State(
        val otpDelegateId: DelegateId? = null,
        val approvalRequestEmail: DelegateName? = null,
        val error: EmailError? = null,
    ) : Parcelable
}
