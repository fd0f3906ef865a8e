/*
 * Builds a navigation graph of preview and test screens around a menu of switches and buttons.
 * MainContent creates the nav controller, collects the view model's uiState and passes its flags
 * into NewDorvelixMenu. Each menu switch sends the negated flag back to the view model, and the
 * new state returns through uiState. Most buttons navigate to a destination that is filled with
 * fixed sample data. NotLoggedInBottomSheet wraps content in a modal sheet, which MainContent
 * opens by launching sheetState.show() in the given scope.
 */
package app.dravebex

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.profile.notloggedin.NotLoggedInBottomSheetContent
import com.zendeno.profile.dorvelix.onboarding.LoadingScreenErrorPreview
import com.zendeno.profile.dorvelix.onboarding.LoadingScreenaPreview
import app.ui.compose.Divider
import app.ui.compose.ListItemTrailing
import app.ui.compose.ModalBottomSheetLayoutScaffold
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.Switch
import app.ui.compose.VerticalSpacer
import app.dorvelix.deliverylocation.EditScreenAction
import app.dorvelix.deliverylocation.HousingType
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import dorvelix.error.addressNotFound
import dorvelix.error.errorScreen
import dorvelix.preferences.compose.CancelContactlessDeliveriesDialog
import dorvelix.preferences.compose.PreferencesForOtherSignedIn
import dorvelix.preferences.compose.SetPreferencesScreen
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.TermsAndConditions
import learnmore.LearnMoreScreen
import prefs.PreferenceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the graph and is the only place that reads the view model. Callers supply the coroutine
 * scope and sheet state, because showing a modal sheet is a suspend call and cannot run directly
 * inside a click lambda.
 */
@Composable
private fun MainContent(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    viewModel: DorvelixPreferencesViewModel,
    onPreferencesClick: () -> Unit,
    onNotLoggedInClick: () -> Unit,
) {
    // The controller is created here and lives only as long as this composition. It is handed to
    // LearnMoreScreen so that screen can navigate within this same graph.
    val navController = rememberNavController()
    // collectAsState() with no initial value only exists for StateFlow, so uiState is a StateFlow.
    // Every new emission recomposes the menu with fresh flag values.
    val uiState by viewModel.uiState.collectAsState()
    // The Menu route is the start destination, so an empty back stack always begins on the switch
    // and button list.
    NavHost(navController = navController, startDestination = DorvelixRoute.Menu.route) {
        composable(route = DorvelixRoute.Menu.route) {
            // The flag is kept with remember, not rememberSaveable, so it goes back to false when
            // this destination's composition is rebuilt or the configuration changes.
            val showDialog = remember { mutableStateOf(false) }
            // The wiring here is not one-to-one by name. The Tutorial button calls the caller's
            // onPreferencesClick. The Sync agreement button calls the caller's onNotLoggedInClick.
            // The Not logged In button opens the local sheet. Each switch forwards its Boolean to
            // a different numbered setter on the view model.
            NewDorvelixMenu(
                onPreferencesClick = { navController.navigate(DorvelixRoute.SetPreferences.route) },
                onTutorialClick = { onPreferencesClick() },
                onNotLoggedInClick = { scope.launch { sheetState.show() } },
                onErrorClick = { navController.navigate(DorvelixRoute.ShowErrorScreens.route) },
                onErrorAddressNotFoundClick = { navController.navigate(DorvelixRoute.ShowErrorScreensAddressNotFound.route) },
                onAddressAlreadyTaken = { navController.navigate(DorvelixRoute.AddressAlreadyTaken.route) },
                onAddressAlreadyTakenLessThan18 = { navController.navigate(DorvelixRoute.AddressAlreadyTakenLessThan18.route) },
                isSteppedUp = uiState.isSteppedUp,
                onStepUpClick = { viewModel.setFlagTwo(it) },
                onIsApartmentChanged = { viewModel.setFlagFour(it) },
                isEditable = uiState.isEditable,
                isMockModtagerV2 = uiState.isMockModtagerV2,
                onMockDorvelix = { viewModel.setFlagOne(it) },
                onSyncAgreementPerMinuteClicked = { onNotLoggedInClick() },
                isAddressAlreadyTaken = uiState.isAddressAlreadyTaken,
                onAddressAlreadyTakenChanged = { viewModel.setFlagThree(it) },
                onDisableHousingSelectorClicked = { viewModel.setFlagFive(it) },
                isDisabledHousingSelector = uiState.isDisabledHousingSelector,
                isApartment = uiState.isApartment,
                isAgeValid = uiState.isAgeValid,
                onOpenDialogClick = {
                    showDialog.value = true
                },
                onOpenLoadingScreenClick = { navController.navigate(DorvelixRoute.LoadingScreen.route) },
                onOpenErrorLoadingScreenClick = {
                    navController.navigate(DorvelixRoute.LoadingScreenError.route)
                },
                onIsAgeValidClicked = { viewModel.setFlagSix(it) },
                onResetTutorialClick = { viewModel.refreshOverride() },
                onLearnMoreClick = { navController.navigate(DorvelixRoute.LearnMore.route) },
            )
            // Confirm and dismiss both just clear the flag, so the dialog only closes and no other
            // action follows.
            if (showDialog.value) {
                CancelContactlessDeliveriesDialog(
                    onConfirm = {
                        showDialog.value = false
                    },
                    onDismiss = {
                        showDialog.value = false
                    },
                )
            }
        }

        // The preferences screen gets a fully built view state from constants here, not from
        // uiState. Toggling menu switches therefore does not change what this screen shows. Only
        // the two menu callbacks navigate, and every other callback is a no-op.
        composable(route = DorvelixRoute.SetPreferences.route, content = {
            val address = Address(
                "Haraldsgade 007",
                "2100 København",
            )
            val deliveryLocation = DeliveryLocation("Location a.")

            val deliveryLocations: List<DeliveryLocation> = listOf(
                DeliveryLocation("Location a."),
                DeliveryLocation("Location b."),
                DeliveryLocation("Location c."),
                DeliveryLocation("Location d."),
                DeliveryLocation("Location e."),
                DeliveryLocation("Location f."),
                DeliveryLocation("Location g."),
                DeliveryLocation("Location h."),
            )

            val termsAndConditions = TermsAndConditions(
                privacy = true,
            )
            val actions = listOf(EditScreenAction.GetContactLessDeliveries, EditScreenAction.Cancel)
            val viewState = SetPreferencesViewState(
                address = address,
                housingType = HousingType.House,
                deliveryLocation = deliveryLocation,
                location = deliveryLocations,
                termsAndConditions = termsAndConditions,
                editScreenAction = actions,
                isEditable = true,
            )
            SetPreferencesScreen(
                state = viewState,
                onNavigateBack = {},
                onTermsChanged = {},
                onSave = {},
                onPreferencesSaved = { navController.navigate(DorvelixRoute.Menu.route) },
                onMenuAgain = { navController.navigate(DorvelixRoute.Menu.route) },
                onContactlessChanged = {},
                onHousingTypeChanged = {},
                onDeliveryLocationClick = {},
                onDeliveryLocationChanged = {},
                onCommentChanged = {},
            )
        })

        // navigate() without popUpTo pushes a new Menu entry rather than popping back. Each return
        // through this button therefore adds a Menu copy to the back stack, and system back
        // retraces them.
        composable(route = DorvelixRoute.ShowErrorScreens.route, content = {
            errorScreen(
                title = "No address found",
                body = "We cannot find any address that is possible to use connected your identity. ",
                onClick = { navController.navigate(DorvelixRoute.Menu.route) },
                showButton = true,
            )
        })

        // visible is fixed to true, so the address-not-found content is always shown on this
        // route.
        composable(route = DorvelixRoute.ShowErrorScreensAddressNotFound.route, content = {
            addressNotFound(
                onClick = { navController.navigate(DorvelixRoute.Menu.route) },
                visible = true,
            )
        })

        // This route and the next pass the same sample address and location. They differ only in
        // showAddressTaken: false here, true on the less-than-18 route.
        composable(route = DorvelixRoute.AddressAlreadyTaken.route, content = {
            val address = Address(
                "One",
                "Address line 2",
            )

            val deliveryLocation =
                DeliveryLocation("In front of the door")
            PreferencesForOtherSignedIn(
                address = address,
                housingType = HousingType.House,
                deliveryLocation = deliveryLocation,
                onBackClick = { navController.navigate(DorvelixRoute.Menu.route) },
                onDismiss = {},
                showAddressTaken = false,
            )
        })

        // Reached from the "(Less than 18)" button, and the only variant that sets
        // showAddressTaken to true.
        composable(route = DorvelixRoute.AddressAlreadyTakenLessThan18.route, content = {
            val address = Address(
                "One",
                "Address line 2",
            )

            val deliveryLocation =
                DeliveryLocation("In front of the door")
            PreferencesForOtherSignedIn(
                address = address,
                housingType = HousingType.House,
                deliveryLocation = deliveryLocation,
                onBackClick = { navController.navigate(DorvelixRoute.Menu.route) },
                onDismiss = {},
                showAddressTaken = true,
            )
        })

        // The dialog is shown as a whole destination rather than over the menu. Both of its
        // buttons push the Menu route again.
        composable(route = DorvelixRoute.AlertDialog.route, content = {
            CancelContactlessDeliveriesDialog(
                onConfirm = { navController.navigate(DorvelixRoute.Menu.route) },
                onDismiss = { navController.navigate(DorvelixRoute.Menu.route) },
            )
        })

        // Renders the preview composable as it stands, with no arguments and no link back to the
        // view model.
        composable(route = DorvelixRoute.LoadingScreen.route, content = { LoadingScreenaPreview() })

        composable(route = DorvelixRoute.LoadingScreenError.route, content = { LoadingScreenErrorPreview() })

        // statusBarsPadding and navigationBarsPadding are applied here because the menu makes the
        // system bars transparent. Without them this screen's content would draw under the bars.
        composable(route = DorvelixRoute.LearnMore.route, content = {
            LearnMoreScreen(
                modifier = Modifier.statusBarsPadding().navigationBarsPadding(),
                navController = navController,
            )
        })
    }
}

/**
 * Stateless menu: every value it shows arrives as a parameter, and every change goes out through a
 * callback. The caller must feed new values back for a switch to move.
 */
@Composable
fun NewDorvelixMenu(
    onPreferencesClick: () -> Unit,
    onTutorialClick: () -> Unit,
    onNotLoggedInClick: () -> Unit,
    onErrorClick: () -> Unit,
    onErrorAddressNotFoundClick: () -> Unit,
    onAddressAlreadyTaken: () -> Unit,
    onAddressAlreadyTakenLessThan18: () -> Unit,
    isMockModtagerV2: Boolean,
    isSteppedUp: Boolean,
    isAddressAlreadyTaken: Boolean,
    isApartment: Boolean,
    isEditable: Boolean,
    isAgeValid: Boolean,
    isDisabledHousingSelector: Boolean,
    onSyncAgreementPerMinuteClicked: () -> Unit,
    onMockDorvelix: (Boolean) -> Unit,
    onStepUpClick: (Boolean) -> Unit,
    onAddressAlreadyTakenChanged: (Boolean) -> Unit,
    onIsApartmentChanged: (Boolean) -> Unit,
    onDisableHousingSelectorClicked: (Boolean) -> Unit,
    onOpenDialogClick: () -> Unit,
    onOpenLoadingScreenClick: () -> Unit,
    onOpenErrorLoadingScreenClick: () -> Unit,
    onIsAgeValidClicked: (Boolean) -> Unit,
    onResetTutorialClick: () -> Unit,
    onLearnMoreClick: () -> Unit,
) {
    // Transparent system bars, with dark icons in light theme
    val systemUiController = rememberSystemUiController()
    // Reading the system theme during composition means a theme change recomposes this menu and
    // applies the icon color again.
    val isDarkTheme = isSystemInDarkTheme()
    systemUiController.setSystemBarsColor(color = Color.Transparent, darkIcons = !isDarkTheme)

    ZendeNoScaffold(
        topBar = {},
        content = {

            Column {
                // The button itself holds no state. Whatever is reset happens in the callback it
                // is given.
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Reset tutorial seen",
                    onClick = onResetTutorialClick,
                )
                VerticalSpacer(8.dp)

                // This switch is always enabled, unlike the others, so it stays usable even when
                // isEditable is false.
                Switch(
                    label = "Disable housingSelector",
                    trailing = ListItemTrailing.Switch(checked = isDisabledHousingSelector, enabled = true),
                    onClick = { onDisableHousingSelectorClicked(!isDisabledHousingSelector) },
                )

                VerticalSpacer(8.dp)
                Divider()

                // Gated only by isEditable. The four switches below also need this flag to be on.
                // For example, with isEditable true and isMockModtagerV2 false, they still show
                // their checked values but cannot be toggled.
                Switch(
                    label = "Dorvelix V2 use mock data",
                    trailing = ListItemTrailing.Switch(checked = isMockModtagerV2, enabled = isEditable),
                    onClick = { onMockDorvelix(!isMockModtagerV2) },
                )

                // onClick sends the opposite of the current value, not the value the switch shows
                // after the tap. For example, if isSteppedUp is false, the call is
                // onStepUpClick(true), and the switch only looks checked once uiState emits true.
                Switch(
                    label = "Is stepped up",
                    trailing = ListItemTrailing.Switch(
                        checked = isSteppedUp,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onStepUpClick(!isSteppedUp) },
                )

                // Uses the same enable rule as the stepped-up switch: both isEditable and
                // isMockModtagerV2 must be true.
                Switch(
                    label = "Address already taken?",
                    trailing = ListItemTrailing.Switch(
                        checked = isAddressAlreadyTaken,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onAddressAlreadyTakenChanged(!isAddressAlreadyTaken) },
                )

                // Calls onIsApartmentChanged, which MainContent routes to the view model, and the
                // result comes back as isApartment.
                Switch(
                    label = "is Apartment?",
                    trailing = ListItemTrailing.Switch(
                        checked = isApartment,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onIsApartmentChanged(!isApartment) },
                )

                // Age validity follows the same toggle-by-negation pattern. The HousingType passed
                // to the sample screens in MainContent stays House whatever this or the apartment
                // switch says.
                Switch(
                    label = "is Age Valid?",
                    trailing = ListItemTrailing.Switch(
                        checked = isAgeValid,
                        enabled = isEditable && isMockModtagerV2,
                    ),
                    onClick = { onIsAgeValidClicked(!isAgeValid) },
                )

                // The divider closes the block of switches that depend on isMockModtagerV2.
                // Everything below is a plain button.
                Divider()
                VerticalSpacer(16.dp)

                // The callback's name refers to sync, but MainContent connects it to its caller's
                // onNotLoggedInClick, so the effect depends on that caller.
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Sync agreement",
                    onClick = onSyncAgreementPerMinuteClicked,
                )

                VerticalSpacer(16.dp)

                // In MainContent this navigates to the SetPreferences route, which uses sample
                // data.
                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Preference", onClick = onPreferencesClick)

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Preferences address already taken",
                    onClick = onAddressAlreadyTaken,
                )

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Preferences address already taken (Less than 18)",
                    onClick = onAddressAlreadyTakenLessThan18,
                )

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Tutorial", onClick = onTutorialClick)

                // In MainContent this launches sheetState.show() and does not navigate, so the
                // sheet opens over the current screen.
                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Not logged In", onClick = onNotLoggedInClick)

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Error", onClick = onErrorClick)

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Error screen address",
                    onClick = onErrorAddressNotFoundClick,
                )

                // Sets a flag in the Menu destination that shows the dialog over the menu. This
                // differs from the AlertDialog route, which shows the same dialog as its own
                // destination.
                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Dialog", onClick = onOpenDialogClick)

                // Loading and Loading Error each push a route that renders a preview composable
                // with no way back except system back.
                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Loading", onClick = onOpenLoadingScreenClick)

                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = "Loading Error",
                    onClick = onOpenErrorLoadingScreenClick,
                )

                PrimaryButton(modifier = Modifier.padding(16.dp), text = "Learn More", onClick = onLearnMoreClick)
            }
        },
    )
}

/**
 * Puts the given content under a modal sheet with the not-logged-in actions. Visibility comes only
 * from sheetState, so whoever owns that state decides when the sheet appears.
 */
@Composable
fun NotLoggedInBottomSheet(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    createAccountClicked: () -> Unit,
    loginClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Back closes the sheet while it is shown
    BackHandler(enabled = sheetState.isVisible) {
        // hide() is a suspend function, so it is launched in the supplied scope. BackHandler is
        // disabled once the sheet is hidden, so back then goes to the next handler, such as the
        // nav host.
        scope.launch { sheetState.hide() }
    }
    // The sheet always uses PreferenceType.Preferences. The create-account and login taps are
    // passed straight through to the caller, and this function does not hide the sheet on those
    // taps.
    ModalBottomSheetLayoutScaffold(
        sheetContent = {
            NotLoggedInBottomSheetContent(
                onCreateAccountClick = createAccountClicked,
                onLoginClick = loginClicked,
                type = PreferenceType.Preferences,
            )
        },
        sheetState = sheetState,
        content = content,
    )
}
