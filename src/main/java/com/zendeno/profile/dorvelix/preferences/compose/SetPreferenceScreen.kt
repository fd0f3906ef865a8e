package com.zendeno.profile.dorvelix.preferences.compose

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.dorvelix.deliverylocation.EditScreenAction
import app.dorvelix.deliverylocation.HousingType
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewModel
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.SideEffect
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.GreyToolbarCloseButton
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ZendeNoScaffold

/**
 * Written for the build (w10-dorvelix): the screen DorvelixPreferencesFragment shows, which stood
 * only in the renamed layer (dorvelix/preferences/compose/SetPreferencesScreen.kt, on another view
 * model). It hosts the checked-in destinations of this package (SetPreferencesScreenDestination,
 * the two address-already-taken destinations and LearnMoreDestination) on SetPreferencesViewModel.
 *
 * The start destination follows the loaded state: an address held by someone else opens the
 * already-taken screen (the under-18 variant when the age is not valid), otherwise the form.
 */
@Composable
internal fun SetPreferenceScreen(
    viewModel: SetPreferencesViewModel,
    isModal: Boolean,
    onGoBack: () -> Unit,
    onClose: () -> Unit,
    openBottomSheet: () -> Unit,
    handleSideEffect: (SideEffect) -> Unit,
    appRedesign: Boolean,
) {
    val state = viewModel.state.collectAsState()
    val navController = rememberNavController()
    val systemUiController = rememberSystemUiController()
    val uriHandler = LocalUriHandler.current

    // Collected once for as long as the screen is composed; every loading or error side effect is
    // handed to the fragment, which shows the overlay.
    LaunchedEffect(Unit) {
        viewModel.sideEffect.collect { handleSideEffect(it) }
    }

    // A modal presentation closes (clearing the saved inputs), a pushed one goes back.
    val onBack = if (isModal) onClose else onGoBack

    val startDestination = when {
        state.value.someOneElseAlreadyLoggedIn && state.value.isAgeValid -> Screen.AddressAlreadyTaken.route
        state.value.someOneElseAlreadyLoggedIn -> Screen.AddressAlreadyTakenLessThan18.route
        else -> Screen.SetPreferences.route
    }

    NavHost(navController = navController, startDestination = startDestination) {
        composable(Screen.SetPreferences.route) { entry ->
            SetPreferencesScreenDestination(
                state = state,
                isEditing = state.value.showUpdateOKButton,
                onCancel = onClose,
                onBack = onBack,
                onHelp = { url -> uriHandler.openUri(url) },
                // Nothing is loaded while the state still equals the default one.
                isLoading = state.value == SetPreferencesViewState(),
                navController = navController,
                viewModel = viewModel,
                onEditPlace = openBottomSheet,
            ).showContent(this, entry)
        }
        composable(Screen.AddressAlreadyTaken.route) { entry ->
            PreferencesForOtherSignedInDestination(
                followSystemTheme = appRedesign,
                systemUiController = systemUiController,
                state = state,
                onAction = onBack,
                navController = navController,
            ).showContent(this, entry)
        }
        composable(Screen.AddressAlreadyTakenLessThan18.route) { entry ->
            PreferencesForSignedInDestination(
                followSystemTheme = appRedesign,
                systemUiController = systemUiController,
                state = state,
                onAction = onBack,
                navController = navController,
            ).showContent(this, entry)
        }
        composable(Screen.MoreInfo.route) { entry ->
            LearnMoreDestination(
                systemUiController = systemUiController,
                navController = navController,
            ).showContent(this, entry)
        }
    }
}

/**
 * The preferences form: address, housing type (unless hidden), delivery location with door code,
 * terms, and the bottom buttons the state lists. While unsaved edits exist (the state lists the
 * save button), back asks whether to save them first.
 */
@Composable
internal fun SetPreferencesScreen(
    state: SetPreferencesViewState,
    isEditing: Boolean,
    onSavePreferencesClick: () -> Unit,
    onSaveEditsClick: () -> Unit,
    onCancelEditsClick: () -> Unit,
    onCloseClick: () -> Unit,
    onTermsAndConditionsToggleClick: (Boolean) -> Unit,
    onHousingTypeUpdate: (HousingType) -> Unit,
    onRemoveContactlessClick: () -> Unit,
    onDoorCodeUpdate: (String) -> Unit,
    onLearnMoreClick: () -> Unit,
    onHelp: (url: String) -> Unit,
    isLoading: Boolean,
    onEditPlaceClick: (() -> Unit)? = null,
) {
    var showSaveDialog by remember { mutableStateOf(false) }
    var showCancelDialog by remember { mutableStateOf(false) }
    val hasUnsavedEdits = state.bottomButtons.contains(EditScreenAction.SaveButtonOnEditScreen)

    BackHandler(enabled = hasUnsavedEdits) { showSaveDialog = true }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(R.string.dorvelix_preferences_title),
                endIcons = listOf(
                    Toolbar.EndIcon(
                        iconRes = com.zendeno.common.views.R.drawable.ic_info,
                        onClick = onLearnMoreClick,
                    )
                ),
                navIcon = {
                    if (isEditing) {
                        GreyToolbarBackButton(backClicked = {
                            if (hasUnsavedEdits) showSaveDialog = true else onCloseClick()
                        })
                    } else {
                        GreyToolbarCloseButton(closeClicked = onCloseClick)
                    }
                },
            )
        },
        scrollableContent = {
            if (!isLoading) {
                SetPreferencesAddress(state = state)
                if (!state.hideHousingSelector) {
                    HousingSelector(
                        selectedHousingType = state.selectingHousingType,
                        housingTypeClicked = onHousingTypeUpdate,
                    )
                }
                SolteLor(
                    onEditPlaceClick = onEditPlaceClick,
                    selectedDeliveryLocation = state.selectedDeliveryLocation,
                    doorCode = state.doorCode.code,
                    showDoorCodeField = state.isApartmentDoorCodeVisible,
                    onDoorCodeChanged = onDoorCodeUpdate,
                )
                // As in the renamed-layer screen: the terms cell shows once the terms are accepted
                // (the first tap on the sign-up button accepts them, the second signs).
                if (state.termsAndConditions.show || state.termsAndConditions.acceptedTermsAndConditions) {
                    TermsAndConditionCell(
                        state = state,
                        onAcceptTermsChanged = onTermsAndConditionsToggleClick,
                    )
                }
                if (isEditing && state.showRemoveContactlessDeliveries) {
                    SetPreferencesActions(onRemoveContactlessDelivery = { showCancelDialog = true })
                }
            }
        },
        bottomBar = {
            SetPreferencesBottomContent(
                hideCancel = isEditing,
                onOkOnEditScreenClick = onSaveEditsClick,
                onGetContactlessDeliveriesClicked = onSavePreferencesClick,
                onCancelSetPreferencesClick = onCancelEditsClick,
                viewState = state,
            )
        },
    )

    if (showCancelDialog) {
        CancelContactlessDeliveriesDialog(
            cancelContactlessDeliveryClicked = {
                showCancelDialog = false
                onRemoveContactlessClick()
            },
            closeClicked = { showCancelDialog = false },
        )
    }

    if (showSaveDialog) {
        SaveChangesDialog(
            saveClicked = {
                showSaveDialog = false
                onSaveEditsClick()
            },
            discardClicked = {
                showSaveDialog = false
                onCancelEditsClick()
            },
        )
    }
}
