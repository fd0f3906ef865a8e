/*
 * Builds the choose-email screen state by reading the action and two origins once from the
 * navigation arguments, then mapping every list the subscription repository emits into a view
 * state. That state carries those values, a label and optional text picked by the action, and the
 * formatted addresses. The flow starts collecting at once in the ViewModel scope and shows an
 * empty default state until the first list arrives.
 */
package com.zendeno.profile.collomigration.colloMigrationChooseEmail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resources.R
import profiledata.ColloMigration
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import chooseemailstate.ColloMigrationChooseEmailViewState
import contactitem.ContactItem
import contactitem.ContactItemFormatter
import subscription.SubscriptionRepository

internal class ColloMigrationChooseEmailViewModel(
        savedStateHandle: SavedStateHandle,
        subscriptionRepository: SubscriptionRepository,
) : ViewModel() {

    /**
     * Each argument must be present when the ViewModel is built, or the !! throws during
     * construction. These fields sit above viewState so they are initialized before the eager
     * collection can call toViewState.
     */
    private val action = savedStateHandle.get<ColloMigration.Action>("arg_action")!!
    private val loginOrigin = savedStateHandle.get<ColloMigration.LoginOrigin>("arg_login_origin")!!
    private val delegateOrigin = savedStateHandle.get<ColloMigration.DelegateOrigin>("arg_delegate_origin")!!

    val viewState = subscriptionRepository
            .subscriptions()
            .map(::toViewState)
            .stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = ColloMigrationChooseEmailViewState())

    private fun toViewState(subscriptions: List<ContactItem>): ColloMigrationChooseEmailViewState {

        // Only Login gets the log-in label with no body text. Every other action takes the sign-up
        // branch, which has both a label and text.
        val (labelRes, textRes) = if (action == ColloMigration.Action.Login) {
            R.string.profile_onboardingLogIn_label to null
        } else {
            R.string.profile_signUp_label to R.string.profile_signUp_text
        }

        return ColloMigrationChooseEmailViewState(
                action = action,
                loginOrigin = loginOrigin,
                delegateOrigin = delegateOrigin,
                labelRes = labelRes,
                textRes = textRes,
                emailAddresses = subscriptions.map(ContactItemFormatter::format),
        )
    }
}
