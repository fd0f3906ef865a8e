package com.zendeno.profile.dorvelix.devtools

import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.compose.ModalBottomSheetLayoutScaffold
import com.zendeno.profile.dorvelix.onboarding.LoadingScreenErrorPreview
import com.zendeno.profile.dorvelix.onboarding.LoadingScreenaPreview
import com.zendeno.profile.dorvelix.notloggedin.SignUpMode
import com.zendeno.profile.dorvelix.notloggedin.compose.NotLoggedInBottomSheetContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The dev screen's content for NewDorvelixUIActivity (the com counterpart of app/dravebex/NewDorvelixUI.kt MainContent /
// NotLoggedInBottomSheet): one NavHost over the Route destinations, each drawn by its *Content class of this package
// except the two loading routes, which draw the onboarding's web view loading screens.

/**
 * [onPreferencesClick] is the menu's "Tutorial" entry (opens the onboarding); [onNotLoggedInClick] is its
 * "Sync agreement" entry. Destinations that return to the menu navigate to the menu route (no pop).
 */
@Composable
internal fun MainContent(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    viewModel: NewDorvelixUIViewModel,
    onPreferencesClick: () -> Unit,
    onNotLoggedInClick: () -> Unit,
) {
    val navController = rememberNavController()
    val v2State = viewModel.viewState.collectAsState()
    NavHost(navController = navController, startDestination = Route.Menu.route) {
        composable(route = Route.Menu.route) { entry ->
            MenuScreenContent(v2State, onPreferencesClick, 0, onNotLoggedInClick, navController, scope, sheetState, viewModel)
                .Content(this, entry)
        }
        composable(route = Route.SetPreferences.route) { entry ->
            SetPreferencesScreenContent(v2State, navController).Content(this, entry)
        }
        composable(route = Route.ShowErrorScreens.route) { entry -> NoAddressErrorContent(navController).Content(this, entry) }
        composable(route = Route.ShowErrorScreensAddressNotFound.route) { entry ->
            ErrorScreenContent(navController).invoke(this, entry)
        }
        composable(route = Route.AddressAlreadyTaken.route) { entry -> PreferencesScreenWithoutFlag(navController).invoke(this, entry) }
        composable(route = Route.AddressAlreadyTakenLessThan18.route) { entry ->
            PreferencesScreenWithFlag(navController).invoke(this, entry)
        }
        composable(route = Route.AlertDialog.route) { entry -> CancelContactlessDeliveriesScreen(navController).invoke(this, entry) }
        composable(route = Route.LearnMore.route) { entry -> LearnMoreScreenContent(navController).invoke(this, entry) }
        composable(route = Route.LoadingScreen.route) { LoadingScreenaPreview() }
        composable(route = Route.LoadingScreenError.route) { LoadingScreenErrorPreview() }
    }
}

/** Wraps [content] in a modal sheet with the not-logged-in (preferences) content; back hides the sheet while shown. */
@Composable
internal fun NotLoggedInBottomSheet(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    createAccountClicked: () -> Unit,
    loginClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    BackHandler(enabled = sheetState.isVisible) {
        scope.launch { sheetState.hide() }
    }
    ModalBottomSheetLayoutScaffold(
        sheetContent = {
            NotLoggedInBottomSheetContent(
                createAccountClicked = createAccountClicked,
                loginClicked = loginClicked,
                signUpMode = SignUpMode.Preferences,
            )
        },
        sheetState = sheetState,
        content = content,
    )
}
