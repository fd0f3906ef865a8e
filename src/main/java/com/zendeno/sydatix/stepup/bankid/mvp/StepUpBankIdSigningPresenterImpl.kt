/*
 * Drives a BankID step-up signing screen by starting the model's flow, reacting to the flow states
 * the model emits, and passing BankID results back to the model. onAttach collects stepUpFlow.
 * RequiringStepUpCredentials fetches credentials for the item, and Finished resets the start flag,
 * finishes the model and closes the view. Fetch failures and BankID failures go to the model along
 * with retry and close callbacks. setStepUpInfo must run before either the item id or the info is
 * read, because both are read through requireNotNull.
 */
package com.zendeno.sydatix.stepup.bankid.mvp

import android.os.Parcel
import android.os.Parcelable
import bankid.BankIdResultListener
import com.zendeno.bankid.api.data.BankIdError
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.data.ItemId
import com.zendeno.sydatix.stepup.analytics.StepUpInfo
import errorreporting.report
import kotlinx.coroutines.launch
import logging.Logger
import presentation.MvpPresenterImpl
import presentation.attachScope
import presentation.startScope
import presentation.stateRestoration
import results.Result
import stepupsigning.StepUpBankIdSigningModel
import stepupsigning.StepUpBankIdSigningPresenter
import stepupsigning.StepUpBankIdSigningView
import stepupsigning.StepUpFlowState

class StepUpBankIdSigningPresenterImpl(
  model: StepUpBankIdSigningModel,
) : StepUpBankIdSigningPresenter,
  BankIdResultListener,
  MvpPresenterImpl<StepUpBankIdSigningView, StepUpBankIdSigningModel>(
    model
  ) {
  /**
   * Set before launching so that repeated onStart calls run the start sequence only once. It is
   * saved as hasOpenedBankId.
   */
  private var started = false
  /**
   * Kept apart from stepUpInfo because restoration brings back only the id. After restoration
   * stepUpInfo stays null until setStepUpInfo is called again.
   */
  private var stepUpItemId: ItemId? = null
  private var stepUpInfo: StepUpInfo? = null

  /**
   * Throws IllegalArgumentException when neither setStepUpInfo nor restoration has supplied an id.
   * onSave reads this too, so saving before then throws.
   */
  private val itemId: ItemId
    get() = requireNotNull(stepUpItemId)

  override fun setStepUpInfo(stepUpInfo: StepUpInfo) {
    stepUpItemId = stepUpInfo.itemId
    this.stepUpInfo = stepUpInfo
  }

  /**
   * Success only hands the token to the model. A failure is routed through onBankIdError in the
   * attach scope.
   */
  override fun onBankIdResult(result: Result<BankIdError, TokenData>) {
    when (result) {
      is Result.Failure -> onBankIdError(result.value)
      is Result.Success -> model.saveToken(result.value.token)
    }
  }

  override fun onAttach() {
    super.onAttach()
    attachScope().launch {
      model.stepUpFlow().collect { flowState ->
        Logger.log("stepUpCredentialsFlow state: $flowState")

        when (flowState) {
          // This suspends inside collect, so later flow states are not handled until the fetch
          // returns.
          StepUpFlowState.RequiringStepUpCredentials -> startPollingForStepUpCredentials()
          StepUpFlowState.Finished -> {
            // Clearing the flag lets a later onStart run the start sequence again.
            started = false
            model.finish(stepUpInfo = requireStepUpInfo())
            view.close()
          }
          else -> {}
        }
      }
    }
  }

  override fun onStart() {
    super.onStart()

    // The flag is kept in the saved state, so the flow is started only once.
    if (!started) {
      started = true
      startScope().launch {
        model.onRetry(view::exitWithError)
        view.onStepUpStarted()
      }
    }
  }

  private suspend fun startPollingForStepUpCredentials() {
    // On failure the error is reported, and then the model picks retry, close, or reopening BankID
    // for the same item.
    when (val result = model.fetchStepUpCredentials(itemId)) {
      is Result.Failure -> {
        result.value.report("Failed to get StepUp credentials")

        model.handleCredentialsError(
          error = result.value,
          stepUpInfo = requireStepUpInfo(),
          onRetry = { retryStepUpCredentialsFetch() },
          onClose = { view.exitWithError() },
          onBankIdError = { view.openBankId(itemId) },
        )
      }
      is Result.Success -> model.onCredentialsReady()
    }
  }

  /**
   * Errors are cleared synchronously before the start sequence is relaunched in the start scope.
   */
  private fun retryStepUpCredentialsFetch() {
    model.clearErrors()
    startScope().launch {
      model.onRetry(view::exitWithError)
      view.onStepUpStarted()
    }
  }

  private fun requireStepUpInfo() = requireNotNull(stepUpInfo)

  private fun onBankIdError(bankIdError: BankIdError) {
    attachScope().launch {
      model.onBankIdError(
        bankIdError = bankIdError,
        onRetry = { retryStepUpCredentialsFetch() },
        onClose = { view.exitWithError() },
      )
    }
  }

  init {
    stateRestoration<State> {
      onSave = {
        State(
          itemId = itemId.value,
          hasOpenedBankId = started,
        )
      }

      onRestore = { state ->
        if (state != null) {
          // The restored object is cast to State, so any other type throws ClassCastException.
          state as State
          // The qualified this targets the presenter's property from inside the restoration block.
          this@StepUpBankIdSigningPresenterImpl.stepUpItemId = ItemId(state.itemId)
          started = state.hasOpenedBankId
        }
      }
    }
  }

  class State(
    val itemId: String,
    val hasOpenedBankId: Boolean,
  ) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
      out: Parcel,
      flags: Int,
    ) {
      out.writeString(itemId)
      // Fields are written string first and then int. createFromParcel must read them in that same
      // order, turning the int back into a Boolean with != 0.
      out.writeInt(if (hasOpenedBankId) 1 else 0)
    }

    override fun toString(): String = "State(itemId=$itemId, hasOpenedBankId=$hasOpenedBankId)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is State) return false

      if (itemId != other.itemId) return false
      if (hasOpenedBankId != other.hasOpenedBankId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = itemId.hashCode()
      // With an itemId hash of h and hasOpenedBankId true, the result is 31 * h + 1.
      result = 31 * result + (if (hasOpenedBankId) 1 else 0)
      return result
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
        // The !! throws if the parcel holds a null string where itemId was expected.
        override fun createFromParcel(parcel: Parcel): State = State(parcel.readString()!!, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
      }
    }
  }
}
