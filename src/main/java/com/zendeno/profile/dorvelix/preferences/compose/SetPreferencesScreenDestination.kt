/*
 * Binds SetPreferencesScreen to a navigation destination. The current view state goes in, and each
 * screen event comes back as a SetPreferencesViewModel call, a navigation to the more-info route,
 * or one of the injected cancel, back, help and edit-place callbacks.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewModel
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.domain.UserInput

internal class SetPreferencesScreenDestination(
    private val state: State<SetPreferencesViewState>,
    private val isEditing: Boolean,
    private val onCancel: () -> Unit,
    private val onBack: () -> Unit,
    private val onHelp: (url: String) -> Unit,
    private val isLoading: Boolean,
    private val navController: NavHostController,
    private val viewModel: SetPreferencesViewModel,
    private val onEditPlace: (() -> Unit)? = null,
) {
    @Composable
    fun showContent(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading value in composition subscribes this destination to view-state changes, so the
        // screen recomposes with the new state.
        val state = state.value

        // Housing type, door code and terms toggles are wrapped in UserInput and sent through the
        // single updatedState entry point, while saves and contactless removal use dedicated
        // view-model methods. isLoading and isEditing are fixed constructor values rather than
        // read from state, and onEditPlace may be null.
        SetPreferencesScreen(
            state = state,
            isEditing = isEditing,
            onSavePreferencesClick = { viewModel.savePreferences() },
            onSaveEditsClick = { viewModel.onSaveEditsClick() },
            onCancelEditsClick = onCancel,
            onCloseClick = onBack,
            onTermsAndConditionsToggleClick = { selected ->
                viewModel.updatedState(UserInput.TermsAndConditions(selected))
            },
            onHousingTypeUpdate = { type -> viewModel.updatedState(UserInput.UpdatedHousingType(type)) },
            onRemoveContactlessClick = { viewModel.onRemoveContactlessDelivery() },
            onDoorCodeUpdate = { code -> viewModel.updatedState(UserInput.UpdatedDoorCode(code)) },
            onLearnMoreClick = { navController.navigate(Screen.MoreInfo.route) },
            onHelp = onHelp,
            isLoading = isLoading,
            onEditPlaceClick = onEditPlace,
        )
    }
}
