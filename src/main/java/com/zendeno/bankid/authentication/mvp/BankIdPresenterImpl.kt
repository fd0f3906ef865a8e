/*
 * Runs a BankID sign-in as four remote steps through the model: start authentication and open the
 * BankID app with the returned auto-start token, collect, complete the order, and exchange for a
 * token. Each step has a boolean flag that is set only when that step succeeds, and onStarted
 * launches only the steps whose flag is still false. The flags and the model's state are written
 * to a Parcel through stateRestoration and read back on recreation, so finished steps are skipped.
 * The levelUp value from init goes only to the token exchange.
 */
package com.zendeno.bankid.authentication.mvp

import android.os.Parcel
import android.os.Parcelable
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import com.melsanor.apputils.common.mvp.stateRestoration
import com.zendeno.bankid.authentication.BankIdScoped
import com.zendeno.common.either.ifError
import com.zendeno.common.either.ifSuccess
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.parcelableCreator
import timber.log.Timber

@BankIdScoped
internal class BankIdPresenterImpl @Inject constructor(model: BankIdModel) :
    BasePresenter<BankIdView, BankIdModel>(model), BankIdPresenter {

    /**
     * This flag is not part of State, so after recreation it reverts to false until
     * init is called again.
     */
    private var levelUp: Boolean = false

    /**
     * Stays false until its step succeeds, so a failed or unfinished step runs again on the next
     * onStarted.
     */
    private var hasInitiatedAuthentication: Boolean = false
    private var hasIdentifiedWithBankId: Boolean = false
    private var hasCompletedOrder: Boolean = false
    private var hasReceivedToken: Boolean = false

    /**
     * Parcel layout is the four flags as ints in declared order, followed by the model state;
     * createFromParcel must read them in that same order.
     */
    data class State(
        val hasInitiatedAuthentication: Boolean,
        val hasIdentifiedWithBankId: Boolean,
        val hasCompletedOrder: Boolean,
        val hasReceivedToken: Boolean,
        val modelState: BankIdModelImpl.State
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A Boolean is written as 1 or 0, and reading treats any nonzero value as true: for
            // example, true becomes 1 and reads back as 1 != 0, which is true.
            dest.writeInt(if (hasInitiatedAuthentication) 1 else 0)
            dest.writeInt(if (hasIdentifiedWithBankId) 1 else 0)
            dest.writeInt(if (hasCompletedOrder) 1 else 0)
            dest.writeInt(if (hasReceivedToken) 1 else 0)
            modelState.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(source: Parcel): State = State(
                    hasInitiatedAuthentication = source.readInt() != 0,
                    hasIdentifiedWithBankId = source.readInt() != 0,
                    hasCompletedOrder = source.readInt() != 0,
                    hasReceivedToken = source.readInt() != 0,
                    modelState = parcelableCreator<BankIdModelImpl.State>().createFromParcel(source)
                )

                override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
            }
        }
    }

    init {
        // Keeps the progress flags so finished steps are not repeated after recreation
        stateRestoration<State> {
            saveState {
                State(
                    hasInitiatedAuthentication = hasInitiatedAuthentication,
                    hasIdentifiedWithBankId = hasIdentifiedWithBankId,
                    hasCompletedOrder = hasCompletedOrder,
                    hasReceivedToken = hasReceivedToken,
                    modelState = model.modelState
                )
            }

            restoreState {
                // A null here means nothing was saved, so the flags keep their current values,
                // which are false for a new instance.
                it?.let { state ->
                    hasInitiatedAuthentication = state.hasInitiatedAuthentication
                    hasIdentifiedWithBankId = state.hasIdentifiedWithBankId
                    hasCompletedOrder = state.hasCompletedOrder
                    hasReceivedToken = state.hasReceivedToken
                    model.restoreState(state.modelState)
                }
            }
        }
    }

    override fun onStarted() {
        super.onStarted()
        if (!hasInitiatedAuthentication) {
            // Each step is launched as its own coroutine, and this code does not wait for one step
            // to finish before launching the next, so any ordering between them is left to the
            // model.
            startedScope.launch {
                model.initiateAuthentication()
                    .ifSuccess {
                        // The flag is set before the app is opened, so a restart after switching
                        // to BankID does not start authentication again.
                        hasInitiatedAuthentication = true
                        view.openBankIdApp(it.autoStartToken)
                    }
                    .ifError(model::onError)
            }
        }
        if (!hasIdentifiedWithBankId) {
            startedScope.launch {
                model.collectData()
                    .ifSuccess {
                        hasIdentifiedWithBankId = true
                        Timber.d("Successfully got an OK collect response")
                    }
                    .ifError(model::onError)
            }
        }
        if (!hasCompletedOrder) {
            startedScope.launch {
                model
                    .completeOrder()
                    .ifSuccess {
                        Timber.d("Successfully received code for token exchange")
                        hasCompletedOrder = true
                    }
                    .ifError { error ->
                        Timber.e(error, "Complete order request failed")
                        model.onError(error)
                    }
            }
        }
        if (!hasReceivedToken) {
            startedScope.launch {
                model
                    .tokenExchange(levelUp)
                    .ifSuccess {
                        Timber.d("Received accessToken")
                        hasReceivedToken = true
                        // Hands the token-exchange result to the model; the flag is set first, so
                        // the exchange is not repeated later.
                        model.setBankIdResultState(it)
                    }
                    .ifError { error ->
                        Timber.e(error, "Failed to do token exchange")
                        model.onError(error)
                    }
            }
        }
    }

    /**
     * Only affects a token exchange launched after this call, and the value is not saved with
     * State.
     */
    override fun init(levelUp: Boolean) {
        this.levelUp = levelUp
    }
}
