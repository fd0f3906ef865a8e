/*
 * Drives a migration bottom sheet whose behaviour is fixed at construction by a notification type
 * read from navigation arguments. That type is mapped to a migration action and decides what the
 * buttons do: most types record a sign-up or login choice, while the reminder type sets a reminder
 * flag instead. The subscription status, the recorded choice and the reminder flag are combined
 * into one view state, which sends the choice to the logged-in or not-logged-in slot.
 */
package com.zendeno.profile.collomigration.colloMigrationBottomSheet

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.NotificationType
import iq.ColloMigrationBottomSheetViewState
import jg.ProfileNavigation
import jq.MigrationAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import yf.SubscriptionRepository

class ColloMigrationBottomSheetViewModel(
    savedStateHandle: SavedStateHandle,
    subscriptionRepository: SubscriptionRepository,
) : ViewModel() {

    /**
     * The !! makes construction fail with a NullPointerException if any of these three arguments
     * is absent from the saved state.
     */
    private val sheetType: NotificationType = savedStateHandle["arg_collo_migration_bottom_sheet_type"]!!
    private val loginOrigin: ProfileNavigation.LoginOrigin = savedStateHandle["arg_login_origin"]!!
    private val delegateOrigin: ProfileNavigation.DelegateOrigin = savedStateHandle["arg_delegate_origin"]!!

    /**
     * Because this when is used as an expression, it must cover every NotificationType, so a new
     * type fails to compile until it gets a matching action here.
     */
    private val migrationAction = when (sheetType) {
        NotificationType.StartColloMigration -> MigrationAction.StartColloMigration
        NotificationType.AddMoreSubscriptions -> MigrationAction.AddMoreSubscriptions
        NotificationType.ValidateSubscriptions -> MigrationAction.ValidateSubscriptions
        NotificationType.RemindUnvalidatedContacts -> MigrationAction.RemindUnvalidatedContacts
        NotificationType.AddParcelsAutomatically -> MigrationAction.AddParcelsAutomatically
        NotificationType.StartColloMigrationShareLink -> MigrationAction.StartColloMigrationShareLink
    }

    private val selectedAction = MutableStateFlow<ProfileNavigation.AuthAction?>(null)
    /**
     * Only onPrimaryClicked sets this, and only for the reminder type; nothing here resets it to
     * false.
     */
    private val reminderShown = MutableStateFlow(false)

    val viewStateFlow: StateFlow<ColloMigrationBottomSheetViewState> = combine(
        subscriptionRepository.isSubscribed(),
        selectedAction,
        reminderShown,
    ) { isSubscribed, action, showReminder ->
        ColloMigrationBottomSheetViewState(
            action = migrationAction,
            loginOrigin = loginOrigin,
            delegateOrigin = delegateOrigin,
            loggedInAction = if (isSubscribed && action != null) action else null,
            notLoggedInAction = if (isSubscribed || action == null) null else action,
            showReminder = showReminder,
            isReminderOperation = sheetType == NotificationType.RemindUnvalidatedContacts,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ColloMigrationBottomSheetViewState())

    fun onPrimaryClicked() {
        when (sheetType) {
            NotificationType.StartColloMigration,
            NotificationType.AddMoreSubscriptions,
            NotificationType.ValidateSubscriptions,
            NotificationType.AddParcelsAutomatically,
            NotificationType.StartColloMigrationShareLink,
            -> selectedAction.value = ProfileNavigation.AuthAction.SignUp

            NotificationType.RemindUnvalidatedContacts -> reminderShown.value = true
        }
    }

    fun onLoginClicked() {
        when (sheetType) {
            NotificationType.StartColloMigration,
            NotificationType.AddMoreSubscriptions,
            NotificationType.ValidateSubscriptions,
            NotificationType.AddParcelsAutomatically,
            NotificationType.StartColloMigrationShareLink,
            -> selectedAction.value = ProfileNavigation.AuthAction.Login

            // For the reminder type a login tap is ignored, so the state does not change.
            NotificationType.RemindUnvalidatedContacts -> {}
        }
    }
}
