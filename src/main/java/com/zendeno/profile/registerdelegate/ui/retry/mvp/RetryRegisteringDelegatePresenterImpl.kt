/*
 * Drives the screen that registers a delegate. When the view attaches, it either shows an outcome
 * that was saved earlier or starts one registration, which shows a loading screen and then an
 * error screen, a sent confirmation or an approval-requested message. One State value records that
 * outcome: registerDelegate writes it, onViewAttached reads it, and the stateRestoration hooks
 * save and restore it through a Parcel. setDelegate must be called before the view attaches,
 * because the id and name are read with non-null assertions. Retry actions on the error screens
 * call registerDelegate again.
 */
package com.zendeno.profile.registerdelegate.ui.retry.mvp

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.closeAction
import com.zendeno.common.loadingscreen.retryAction
import com.zendeno.common.loadingscreen.retryScreen
import com.zendeno.common.loadingscreen.singleCloseAction
import com.zendeno.profile.registerdelegate.repository.CreateDelegateError
import delegateerror.DelegateErrorMapper
import delegateerror.DelegateErrorType
import delegatesubmission.DelegateSubmission
import kotlinx.coroutines.launch
import logging.logError
import mvp.BasePresenter
import mvp.presenterScope
import mvp.stateRestoration
import navigation.DelegateNavigation.Origin
import result.DelegateResult
import retrydelegate.RetryRegisteringDelegatePresenter
import retrydelegate.RetryRegisteringDelegateView
import retrydelegate.TrackingNotificationState
import translations.R

class RetryRegisteringDelegatePresenterImpl(
    model: RetryRegisteringDelegateView,
    private val context: Context
) : RetryRegisteringDelegatePresenter, BasePresenter<TrackingNotificationState,
        RetryRegisteringDelegateView>(model) {

    /**
     * Outcome of the latest registration attempt. registerDelegate sets at most one of its fields,
     * and an all-default value means there is no outcome yet.
     */
    private var state: State = State()

    init {
        // Restores the saved state and shows the error screen again if there was an error
        stateRestoration {
            restoreState { restored ->
                if (restored != null) {
                    // The cast throws ClassCastException if the restored value is not this
                    // presenter's State.
                    restored as State
                    state = restored

                    if (restored.error != null) {
                        model.showScreen(
                            screen = buildErrorScreen(
                                error = restored.error,
                                name = delegateName!!,
                                id = delegateId!!
                            )
                        )
                    }
                }
            }
            // Builds a new State from the current flags and error, so a later restoreState gets
            // the same outcome back.
            saveState {
                State(
                    optSent = state.optSent,
                    approvalRequested = state.approvalRequested,
                    error = state.error
                )
            }
        }
    }

    private var delegateId: String? = null
    private var delegateName: String? = null
    private var delegateOrigin: Origin = Origin.DelegateList
    /**
     * During loading, state stays all-default, so this flag is what stops a re-attach from
     * starting a second automatic registration.
     */
    private var delegateRegistrationStarted = false

    override fun setDelegate(delegateId: String, delegateName: String, delegateOrigin: Origin) {
        this.delegateId = delegateId
        this.delegateName = delegateName
        this.delegateOrigin = delegateOrigin
    }

    override fun onViewAttached() {
        super.onViewAttached()
        val state = this.state
        // Shows a saved outcome again. The order of the branches means optSent wins over
        // approvalRequested and both win over an error, though registerDelegate never sets more
        // than one.
        when {
            state.optSent -> view.showOptSent(delegateId!!, delegateOrigin)
            state.approvalRequested -> view.showApprovalRequested(delegateName!!)
            state.error != null -> model.showScreen(
                screen = buildErrorScreen(
                    error = state.error,
                    name = delegateName!!,
                    id = delegateId!!
                )
            )
        }
        // Registers automatically only when no outcome is recorded. After a restored error, for
        // example, nothing starts until the user taps retry on the error screen.
        if (this.state.error == null && !this.state.optSent && !this.state.approvalRequested && !delegateRegistrationStarted) {
            registerDelegate(delegateName!!, delegateId!!)
            delegateRegistrationStarted = true
        }
    }

    /**
     * Maps an error type to a screen. Network errors get the shared retry screen,
     * too-many-requests and invalid-format offer only close, and any other type offers both retry
     * and close. Every retry calls registerDelegate with the same name and id.
     */
    private fun buildErrorScreen(error: DelegateErrorType, name: String, id: String): LoadingScreen =
        when (error) {
            DelegateErrorType.NetworkError -> retryScreen(
                context = context,
                retryScreenOf = { registerDelegate(name, id) },
                onClose = { view.close() }
            )
            DelegateErrorType.TooManyRequests -> LoadingScreen.Error(
                title = context.getString(R.string.profile_tooManyAttemps_error_label),
                subtitle = context.getString(R.string.profile_tryAgain_error_text),
                actions = listOf(
                    singleCloseAction(
                        context = context,
                        onClose = { view.close() }
                    )
                )
            )
            DelegateErrorType.InvalidFormat -> LoadingScreen.Error(
                title = context.getString(R.string.general_somethingWentWrong_label),
                subtitle = context.getString(R.string.error_message_generic_subtitle),
                actions = listOf(
                    singleCloseAction(
                        context = context,
                        onClose = { view.close() }
                    )
                )
            )
            else -> LoadingScreen.Error(
                title = context.getString(R.string.general_somethingWentWrong_label),
                subtitle = context.getString(R.string.general_somethingWentWrong_text),
                actions = listOf(
                    retryAction(
                        context = context,
                        retryScreenOf = { registerDelegate(name, id) }
                    ),
                    closeAction(
                        context = context,
                        onClose = { view.close() }
                    )
                )
            )
        }

    private fun registerDelegate(name: String, id: String) {
        // Clears any earlier outcome first, so a re-attach or a state save during loading sees
        // neither a stale error nor a stale success.
        state = State()

        presenterScope.launch {
            model.showScreen(
                LoadingScreen.Loading(
                    context.getString(R.string.general_loading_label),
                    null
                )
            )
            // Runs in presenterScope. The result is either a failure carrying an error or a
            // success carrying the kind of submission.
            when (val result = model.registerGarsaVia(delegateName = name)) {
                is DelegateResult.Failure -> {
                    // The cast throws ClassCastException if a failure carries an error that is not
                    // a CreateDelegateError.
                    val error = result.error as CreateDelegateError
                    // State keeps the mapped type, which writeToParcel can store by its enum name.
                    val mappedError = DelegateErrorMapper.map(error)
                    state = State(error = mappedError)
                    logError(error, "Failed to register delegate")
                    model.showScreen(buildErrorScreen(error = mappedError, name = name, id = id))

                    if (error is CreateDelegateError.InvalidFormat) { // An "invalid format" response here means something is wrong in our state.
                        logError(IllegalStateException("We got an invalid format response when trying to re-register an already accepted delegate.."))
                        // We try to re-register the already accepted delegate one last time.
                        model.reRegisterAcceptedDelegate(delegateName = name)
                    }
                }

                is DelegateResult.Success -> when (val submission = result.value) {
                    is DelegateSubmission.Sent -> {
                        state = State(optSent = true)
                        // The outcome is stored even with no view attached, so onViewAttached can
                        // show it later. The id shown comes from the submission, not from the id
                        // passed in.
                        if (isViewAttached) view.showOptSent(submission.delegateId, delegateOrigin)
                    }
                    is DelegateSubmission.ApprovalRequested -> {
                        state = State(approvalRequested = true)
                        if (isViewAttached) view.showApprovalRequested(name)
                    }
                };
            }
        }
    }

    /**
     * Parcelable outcome, written as three ints plus the error's enum name when the third int is
     * 1, and read back by CREATOR in the same order.
     */
    data class State(
        val optSent: Boolean = false,
        val approvalRequested: Boolean = false,
        val error: DelegateErrorType? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Booleans are written as 1 or 0, and createFromParcel treats any non-zero int as
            // true.
            out.writeInt((if (optSent) 1 else 0))
            out.writeInt((if (approvalRequested) 1 else 0))
            // A 0 or 1 marker comes before the name, so a null error is restored as null without
            // reading a string.
            if(error == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeString(error.name);
            }

        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if(parcel.readInt() == 0) { null} else {
                        // valueOf throws if the saved name does not match any DelegateErrorType
                        // constant.
                        DelegateErrorType.valueOf( parcel.readString()!!)
                    }
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }
}
