/*
 * Registers a phone number as a delegate. onPhoneNumberProvided sends the number through the model
 * and records the outcome in a parcelable State: an OTP delegate id, an approval request name or a
 * server error. onStart initializes the view with the model's initial data once per presenter
 * instance, then shows again whatever outcome State holds, so the screen returns after the view is
 * recreated or state is restored. setOrigin must run before anything reads origin, since origin is
 * lateinit.
 */
package com.zendeno.profile.registerdelegate.ui.phone.mvp

import analytics.DelegateAnalytics
import android.os.Parcel
import android.os.Parcelable
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import delegateregistration.RegisterDelegateResult
import kotlinx.coroutines.launch
import logging.logError
import mvp.BasePresenter
import mvp.presenterScope
import mvp.stateRestoration
import outcome.Outcome
import profileerror.ProfileServerErrorType
import profileerror.toProfileServerErrorType
import registerphonedelegate.RegisterPhoneDelegateModel
import registerphonedelegate.RegisterPhoneDelegatePresenter
import registerphonedelegate.RegisterPhoneDelegateView

class RegisterPhoneDelegatePresenterImpl(model: RegisterPhoneDelegateModel) :
    BasePresenter<RegisterPhoneDelegateView, RegisterPhoneDelegateModel>(model),
    RegisterPhoneDelegatePresenter {

    /**
     * Reading this before setOrigin throws UninitializedPropertyAccessException.
     */
    private lateinit var origin: DelegateAnalytics.Origin
    private var initialized = false

    init {
        stateRestoration<State> {
            // A null restored state keeps the current State.
            parcelableRestoration = {
                it?.let { state = it as State }
            }

            parcelableState = { state }
        }
    }

    override fun onStart() {
        super.onStart()

        if (!initialized) {
            requireView().initialize(model.getInitialData())
            initialized = true
        }

        // Show again whichever outcome the last registration attempt reached
        state.let {
            val otpDelegateId = it.otpDelegateId
            val approvalRequestNumber = it.approvalRequestNumber
            val error = it.error

            // Checked in priority order: an OTP id wins over an approval name, which wins over an
            // error; with none set, nothing is shown.
            if (otpDelegateId != null) {
                requireView().openOtpVerification(otpDelegateId, origin)
            } else if (approvalRequestNumber != null) {
                requireView().showApprovalRequested(approvalRequestNumber)
            } else if (error != null) {
                requireView().showError(error)
            }
        }
    }

    /**
     * Starts with every field null; only onPhoneNumberProvided fills it.
     */
    private var state: State = State()

    data class State(
        val otpDelegateId: DelegateId? = null,
        val approvalRequestNumber: DelegateName? = null,
        val error: ProfileServerErrorType? = null
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(otpDelegateId, flags)
            parcel.writeParcelable(approvalRequestNumber, flags)
            // The error is written as a 1 followed by its enum name, or as a lone 0 when absent.
            error?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                val otpDelegateId = parcel.readParcelable<DelegateId>(State::class.java.classLoader)
                val approvalRequestNumber = parcel.readParcelable<DelegateName>(State::class.java.classLoader)
                // The marker int must be read before the string, matching writeToParcel; valueOf
                // throws if the stored name is not a current constant.
                val error = if (parcel.readInt() != 0) ProfileServerErrorType.valueOf(parcel.readString()!!) else null
                return State(
                    otpDelegateId,
                    approvalRequestNumber,
                    error
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onPhoneNumberProvided(phoneNumber: String) {
        presenterScope.launch {
            // Clears an earlier error before the request, so onStart does not show it again while
            // the call is running.
            state = state.copy(error = null)
            val delegateName = DelegateName(phoneNumber)
            when (val result = model.registerDelegate(delegateName, origin)) {
                is Outcome.Success -> {
                    val state2 = result.value
                    when (state2) {
                        is RegisterDelegateResult.OtpRequired -> {
                            // copy keeps the other fields, so an approval name from an earlier
                            // attempt stays next to the new OTP id; onStart then shows the OTP
                            // screen.
                            state = state.copy(otpDelegateId = state2.delegateId)
                            DelegateAnalytics.trackDelegateRegistration(targetType = DelegateAnalytics.TargetType.Phone, origin)
                            // State is updated first, so with no view attached the outcome still
                            // appears on the next onStart.
                            if (isViewAttached()) {
                                requireView().openOtpVerification(state2.delegateId, origin)
                            }
                        }

                        is RegisterDelegateResult.ApprovalRequired -> {
                            state = state.copy(approvalRequestNumber = delegateName)
                            DelegateAnalytics.trackDelegateRegistration(targetType = DelegateAnalytics.TargetType.PrimaryPhone, origin)
                            if (isViewAttached()) {
                                requireView().showApprovalRequested(delegateName)
                            }
                        }

                        else -> Unit
                    }
                }

                is Outcome.Failure -> {
                    val error = result.error
                    logError(error, "Failed to register phone number")
                    // The mapped error type is kept in state, and the view gets the same mapping
                    // computed again.
                    state = state.copy(error = error.toProfileServerErrorType())
                    if (isViewAttached()) {
                        requireView().showError(error.toProfileServerErrorType())
                    }
                }
            }
        }
    }

    override fun setOrigin(origin: DelegateAnalytics.Origin) {
        this.origin = origin
    }
}
