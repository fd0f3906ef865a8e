/*
 * Builds the delivery-preferences flow in Jetpack Compose. SetPreferenceScreen collects the view
 * model's state and one-off events, picks a navigation start route from that state and hosts four
 * routes. Its SetPreferences route hands the state and view-model calls to SetPreferencesScreen,
 * which maps them onto MainContent's callbacks. MainContent draws the toolbar, address, housing
 * and location fields, terms cell, dialogs and bottom bar, and keeps two local flags for the save
 * and contactless dialogs. User edits go back to the view model as UserInput values, and new state
 * comes down again through collectAsState, while the status bar colour is set from
 * isTransparentBar and the system theme at several of these layers.
 */
package dorvelix.preferences.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.views.DrawableIds
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.domain.UserInput
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.dorvelix.deliverylocation.EditScreenAction
import app.dorvelix.deliverylocation.HousingType
import app.dorvelix.deliverylocation.LoadingState
import app.dorvelix.deliverylocation.DorvelixViewModel
import app.dorvelix.deliverylocation.PreferencesSideEffect
import app.resources2.StringIds
import app.ui.compose.EndIcon
import app.ui.compose.LocalAppColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TypographyDefaults
import app.ui.compose.greyBackButton
import app.ui.compose.greyCloseButton
import app.ui.compose.styledToolbar
import app.ui.compose.toTextStyle
import learnmore.LearnMoreScreen
import kotlinx.coroutines.launch

/**
 * Apart from its two dialog flags it holds no state: every value comes from state, housingType and
 * location, and every user action leaves through a callback, so the caller decides what a save,
 * cancel or edit does. When onNavigateUp is null, navigationIcon is passed as null because it is
 * built only through onNavigateUp?.let.
 */
@Composable
private fun MainContent(
    isTransparentBar: Boolean = false,
    onNavigateUp: (() -> Unit)? = null,
    onInfoClick: () -> Unit,
    onHousingTypeChanged: (HousingType) -> Unit,
    onTermsAccepted: (Boolean) -> Unit,
    onContactlessClick: () -> Unit,
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    onConfirmCancelContactless: () -> Unit,
    onDoorCodeChanged: (String) -> Unit,
    state: SetPreferencesViewState,
    housingType: HousingType,
    location: DeliveryLocation,
    onDeliveryLocationClick: () -> Unit,
) {
    // Keyed on Unit, so the origin is logged once each time MainContent enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        logScreenOrigin(AnalyticsScreen.Dorvelix)
    }

    // Held with remember, so it survives recomposition but resets to false whenever MainContent
    // leaves and re-enters composition.
    var showSaveDialog by remember { mutableStateOf(false) }

    // Whether the save action is offered also decides whether back is intercepted; if
    // bottomButtons lacks SaveButtonOnEditScreen, showSaveButton is false and the BackHandler
    // below is disabled.
    val showSaveButton = state.bottomButtons.contains(EditScreenAction.SaveButtonOnEditScreen)

    // While edits can be saved, a back press asks about saving first
    BackHandler(enabled = showSaveButton) { showSaveDialog = true }

    val systemUiController = rememberSystemUiController()
    val isDark = isSystemInDarkTheme()
    val surface = LocalAppColors.current.surface
    val background = LocalAppColors.current.background

    // The lambda is remembered against the four values it reads, so a new one is built only when
    // one of them changes; SideEffect still runs it after every successful recomposition,
    // reapplying the colour for the state just committed.
    SideEffect(
        remember(isTransparentBar, systemUiController, isDark, background) {
            {
                // In transparent mode the icon shade follows the theme: a light system theme gives
                // dark icons, a dark one gives light icons.
                if (isTransparentBar) {
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = !isDark,
                    )
                } else {
                    // The opaque bar always gets light icons, whatever the system theme.
                    systemUiController.setStatusBarColor(
                        color = background,
                        darkIcons = false,
                    )
                }
            }
        }
    )

    ZendeNoScaffold(
        topBar = {
            when {
                // The two toolbars differ in icon, colours and navigation button: this one uses a
                // question-circle icon tinted with the app icon colour, themed toolbar colours and
                // a back button, while the other passes null colours, an info icon with a spoken
                // description and a close button.
                isTransparentBar -> {
                    styledToolbar(
                        modifier = Modifier.statusBarsPadding(),
                        centerTitle = stringResource(StringIds.dorvelix_preferences_title),
                        infoIconForPhone = listOf(
                            EndIcon(
                                resource = DrawableIds.ic_question_circle,
                                color = LocalAppColors.current.icon,
                                onClick = onInfoClick
                            )
                        ),
                        background = SolidColor(LocalAppColors.current.toolbarBackground),
                        contentColor = LocalAppColors.current.toolbarContent,
                        navigationIcon = onNavigateUp?.let {
                            { greyBackButton(color = LocalAppColors.current.icon, onClick = { it() }) }
                        }
                    )
                }

                else -> {
                    styledToolbar(
                        modifier = Modifier.statusBarsPadding(),
                        centerTitle = stringResource(StringIds.dorvelix_preferences_title),
                        infoIconForPhone = listOf(
                            EndIcon(
                                resource = DrawableIds.ic_info,
                                color = null,
                                contentDescription = stringResource(StringIds.general_moreInfo_vo),
                                onClick = onInfoClick
                            )
                        ),
                        background = null,
                        contentColor = null,
                        navigationIcon = onNavigateUp?.let {
                            { greyCloseButton(onClick = it) }
                        }
                    )
                }
            }
        },
        content = {
            var showContactlessDialog by remember { mutableStateOf(false) }

            Column(modifier = Modifier.fillMaxWidth()) {
                // The address block comes first and reads only the view state.
                SetPreferencesAddress(state = state)

                // With the housing selector hidden, the disclaimer appears or vanishes at once;
                // otherwise it sits under the selector inside AnimatedVisibility, so toggling
                // showDoorCodeDisclaimer animates it.
                if (state.isHideHousingSelector) {
                    if (state.showDoorCodeDisclaimer) {
                        Text(
                            text = stringResource(StringIds.dorvelix_doorCodeKeyDisclaimer_text),
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            color = LocalAppColors.current.text,
                            textAlign = TextAlign.Center,
                            style = TypographyDefaults.Caption.toTextStyle(),
                        )
                    }
                } else {
                    // The selected type comes from the housingType argument rather than from
                    // state, and a new choice is only reported upward through
                    // onHousingTypeChanged.
                    HousingTypeSelector(
                        type = housingType,
                        onHousingTypeSelected = onHousingTypeChanged
                    )

                    AnimatedVisibility(visible = state.showDoorCodeDisclaimer) {
                        Text(
                            text = stringResource(StringIds.dorvelix_doorCodeKeyDisclaimer_text),
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                            color = LocalAppColors.current.text,
                            textAlign = TextAlign.Center,
                            style = TypographyDefaults.Caption.toTextStyle(),
                        )
                    }
                }

                // SolteLor gets its support string and the isFreeText flag from state, while
                // door-code edits are handed straight to onDoorCodeChanged.
                SolteLor(
                    onDeliveryLocationClick = onDeliveryLocationClick,
                    location = location,
                    supportText = state.optionTextForFreeText.text,
                    showFreeText = state.isFreeText,
                    onDoorCodeChanged = onDoorCodeChanged,
                )

                // The terms cell is shown whether or not the terms are accepted, so they can be
                // accepted and unticked; its callback passes the new Boolean to onTermsAccepted.
                TermsAndConditionCell(
                    state = state,
                    onTermsAndConditionsAccepted = onTermsAccepted
                )

                // The button only opens the confirmation dialog; nothing reaches the caller until
                // the user confirms there.
                if (state.showRemoveContactlessDeliveries) {
                    RemoveContactlessDeliveriesButton(onClick = { showContactlessDialog = true })
                }
            }

            if (showContactlessDialog) {
                // Confirming calls onConfirmCancelContactless first and then closes the dialog;
                // cancelling only closes it.
                RemoveContactlessDialog(
                    onRemoveClicked = {
                        onConfirmCancelContactless()
                        showContactlessDialog = false
                    },
                    onCancel = { showContactlessDialog = false }
                )
            }

            if (showSaveDialog) {
                // Both choices close the dialog before calling out. Saving runs the same
                // onSaveClick as the bottom bar, and dismissing runs onCancelClick, so leaving the
                // back-press prompt without saving acts like pressing cancel.
                SaveChangesDialog(
                    onSave = {
                        showSaveDialog = false
                        onSaveClick()
                    },
                    onDismiss = {
                        showSaveDialog = false
                        onCancelClick()
                    }
                )
            }
        },
        bottomBar = {
            SetPreferencesBottomContent(
                isTransparentBar = isTransparentBar,
                onSaveClicked = onSaveClick,
                onContactlessClicked = onContactlessClick,
                onCancel = onCancelClick,
                viewState = state
            )
        },
    )
}

/**
 * Owns the navigation controller and the view-model wiring; callers supply only navigation-level
 * callbacks, and showSideEffect receives each event the view model emits.
 */
@Composable
fun SetPreferenceScreen(
    viewModel: DorvelixViewModel,
    isTransparentBar: Boolean = false,
    onNavigateUp: (() -> Unit)? = null,
    cancelClick: () -> Unit,
    openDeliveryLocationBottomSheet: (String) -> Unit,
    showSideEffect: (PreferencesSideEffect) -> Unit,
) {
    // Each new state value recomposes this function, which recomputes the start route and the
    // route contents below.
    val state by viewModel.state.collectAsState()
    // Remembered here, so the back stack lasts as long as SetPreferenceScreen stays in
    // composition; every route below navigates through this one controller.
    val navController = rememberNavController()

    val systemUiController = rememberSystemUiController()
    val isDark = isSystemInDarkTheme()
    val background = LocalAppColors.current.background

    // The key is a constant string, so the collector starts once and is neither restarted nor
    // cancelled by recomposition; the isTransparentBar, isDark and background it reads are the
    // values captured when it was launched.
    LaunchedEffect("sideeffect") {
        viewModel.events.collect { sideffect ->
            ib0.a_2.n("MOD show sideeffect: $sideffect")
            // Each event is forwarded before the loading check, so the caller also sees the
            // loading-finished event.
            showSideEffect(sideffect)
            // Restore the status bar once nothing is loading any more
            if (sideffect == PreferencesSideEffect.Loading(LoadingState.None)) {
                if (isTransparentBar) {
                    systemUiController.setStatusBarColor(
                        color = Color.Transparent,
                        darkIcons = !isDark,
                    )
                } else {
                    systemUiController.setStatusBarColor(
                        color = background,
                        darkIcons = false,
                    )
                }
            }
        }
    }
    // For example, someOneElseAlreadyLoggedIn true with isAgeValid false gives
    // AddressAlreadyTakenLessThan18, and someOneElseAlreadyLoggedIn false gives SetPreferences
    // whatever isAgeValid holds.
    val startDestinationRoute = when {
        state.someOneElseAlreadyLoggedIn -> {
            if (state.isAgeValid) {
                MfxRoute.AddressAlreadyTaken.getRoute()
            } else {
                MfxRoute.AddressAlreadyTakenLessThan18.getRoute()
            }
        }
        else -> MfxRoute.SetPreferences.getRoute()
    }

    NavHost(
        navController = navController,
        startDestination = startDestinationRoute,
    ) {
        // Never chosen as a start route; it is reached only by navigate() from the info and
        // more-info clicks below.
        composable(route = MfxRoute.MoreInfo.getRoute()) {
            val isDarkTheme = isSystemInDarkTheme()
            systemUiController.a(Color.Transparent, !isDarkTheme)
            LearnMoreScreen(navController = navController)
        }
        // The two address-taken routes are identical apart from isLessThan18, which is false here
        // and true in the next route.
        composable(route = MfxRoute.AddressAlreadyTaken.getRoute()) {
            if (isTransparentBar) {
                val isDarkTheme = isSystemInDarkTheme()
                systemUiController.a(Color.Transparent, !isDarkTheme)
            } else {
                systemUiController.a(Color.Transparent, false)
            }
            // state is the delegated value read during recomposition, so each pass hands over the
            // latest selected address, housing type and delivery location.
            val viewState = state
            AddressAlreadyTakenScreen(
                address = viewState.selectedAddress,
                housingType = viewState.housingType,
                location = viewState.selectedDeliveryLocation,
                onNavigateUp = onNavigateUp,
                onMoreInfoClick = { navController.navigate(MfxRoute.MoreInfo.getRoute()) },
                isLessThan18 = false,
                isTransparentBar = isTransparentBar,
            )
        }
        composable(route = MfxRoute.AddressAlreadyTakenLessThan18.getRoute()) {
            if (isTransparentBar) {
                val isDarkTheme = isSystemInDarkTheme()
                systemUiController.a(Color.Transparent, !isDarkTheme)
            } else {
                systemUiController.a(Color.Transparent, false)
            }
            val viewState = state
            AddressAlreadyTakenScreen(
                address = viewState.selectedAddress,
                housingType = viewState.housingType,
                location = viewState.selectedDeliveryLocation,
                onNavigateUp = onNavigateUp,
                onMoreInfoClick = { navController.navigate(MfxRoute.MoreInfo.getRoute()) },
                isLessThan18 = true,
                isTransparentBar = isTransparentBar,
            )
        }
        // Edits reach the view model as UserInput values, while save, contactless and
        // cancel-contactless call view-model methods directly; cancelClick and
        // openDeliveryLocationBottomSheet skip the view model and go straight back to the caller.
        composable(route = MfxRoute.SetPreferences.getRoute()) {
            SetPreferencesScreen(
                state = state,
                isTransparentBar = isTransparentBar,
                infoIconClicked = { navController.navigate(MfxRoute.MoreInfo.getRoute()) },
                onGetContactlessDeliveriesClicked = { viewModel.onGetContactlessDeliveriesClicked() },
                onSaveEditsClick = { viewModel.onSaveEditsClicked() },
                cancelClicked = cancelClick,
                onNavigateUp = onNavigateUp,
                onTermsAccepted = { viewModel.onUserInput(UserInput.TermsAndConditions(it)) },
                onHousingTypeChanged = { viewModel.onUserInput(UserInput.UpdatedHousingType(it)) },
                onConfirmCancelContactless = { viewModel.cancelContactlessDeliveries() },
                onDoorCodeChanged = { viewModel.onUserInput(UserInput.UpdatedDoorCode(it)) },
                openDeliveryLocationBottomSheet = openDeliveryLocationBottomSheet,
            )
        }
    }
}

/**
 * Maps the view-model-facing callbacks onto MainContent and pulls housingType and
 * selectedDeliveryLocation out of state; the edit callbacks default to empty lambdas, so callers
 * that omit them get a screen whose edits are ignored.
 */
@Composable
fun SetPreferencesScreen(
    state: SetPreferencesViewState,
    isTransparentBar: Boolean = false,
    infoIconClicked: () -> Unit,
    onGetContactlessDeliveriesClicked: () -> Unit,
    onSaveEditsClick: () -> Unit,
    cancelClicked: () -> Unit,
    onNavigateUp: (() -> Unit)? = null,
    onTermsAccepted: (Boolean) -> Unit = {},
    onHousingTypeChanged: (HousingType) -> Unit = {},
    onConfirmCancelContactless: () -> Unit = {},
    onDoorCodeChanged: (String) -> Unit = {},
    openDeliveryLocationBottomSheet: (String) -> Unit,
) {
    ib0.a_2.n("MOD state changed: $state")

    val systemUiController = rememberSystemUiController()
    val isDark = isSystemInDarkTheme()

    // Set directly in the composable body rather than in an effect, so this runs on every
    // recomposition of this function; MainContent's SideEffect then applies the same colour rules
    // after composition.
    if (isTransparentBar) {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = !isDark,
        )
    } else {
        systemUiController.setStatusBarColor(
            color = LocalAppColors.current.background,
            darkIcons = false,
        )
    }

    // Tied to this composable's lifetime; the delivery-location click launches its callback in
    // this scope, so a launch still pending when the screen leaves composition is cancelled.
    val scope = rememberCoroutineScope()
    val housingType = state.housingType
    val location = state.selectedDeliveryLocation

    MainContent(
        isTransparentBar = isTransparentBar,
        onNavigateUp = onNavigateUp,
        onInfoClick = infoIconClicked,
        onHousingTypeChanged = { onHousingTypeChanged(it) },
        onTermsAccepted = onTermsAccepted,
        onContactlessClick = onGetContactlessDeliveriesClicked,
        onSaveClick = onSaveEditsClick,
        onCancelClick = cancelClicked,
        onConfirmCancelContactless = onConfirmCancelContactless,
        onDoorCodeChanged = onDoorCodeChanged,
        state = state,
        housingType = housingType,
        location = location,
        onDeliveryLocationClick = { scope.launch { openDeliveryLocationBottomSheet("") } },
    )
}
