/*
 * Builds the navigation graph for the flex flow: a NavHost that starts at a loading destination,
 * plus one NavGraphBuilder extension per screen. Each extension registers a route, mostly through
 * addAnimatedScreen, and some also log an analytics screen origin when the destination enters
 * composition. Screen callbacks return a FlexRoute, and its route string is handed to
 * navController.navigate, so the screens choose the next step and this file only performs it. The
 * caller's exit callbacks end the flow from the loading, free-instruction and payment screens. The
 * loading screen removes itself from the back stack once data is loaded.
 */
package app.flex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ui.compose.addAnimatedScreen
import app.ui.compose.hasPreviousStep
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import com.zendeno.flex.deliverytorecipient.timeslot.FlexDeliveryToRecipientTimeSlotSelection as TimeSlotSelection
import com.zendeno.flex.deliverytorecipient.timeslot.TimeSlotSelectionData
import com.zendeno.flex.deliverytorecipient.timeslot.FlexDeliveryToRecipientTimeSlotSelectionViewModel
import com.zendeno.flex.chooseservicepoint.ChooseServicePoint
import com.zendeno.flex.deliverytorecipient.changephonenumber.FlexChangePhoneNumber
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientConfirmation
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsList as showDeliveryInstructionsList
import com.zendeno.flex.mapconfirmation.FlexMapConfirmation
import com.zendeno.flex.payment.FlexPayment
import com.zendeno.flex.sameday.FlexSameDayDelivery
import com.zendeno.flex.selectpaymentoption.FlexSelectPaymentOption
import com.zendeno.flex.confirmation.selection.FlexSelectFreeInstruction as ShowSelectFreeInstruction
import com.zendeno.flex.ui.LoadFlexData as loadFlexData

@Composable
fun FlexNavigation(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    exitFlow: () -> Unit,
    exitFlowAndTriggerDorvelixPrompt: () -> Unit,
) {
    // The start destination is the loading route, so every entry into the flow goes through
    // loadFlexData, which reports the first real screen through onFlexDataLoaded.
    NavHost(
        navController = navController,
        startDestination = FlexRoute.LoadFlexData.route,
    ) {
        // The order of these calls does not decide which screen appears first; only
        // startDestination does.
        addLoadFlexDataRoute(navController, exitFlow)
        addSameDayDeliveryRoute(navController)
        addDeliveryInstructionsRoute(navController, onNavigationIconClicked)
        addDeliveryToRecipientTimeSlotRoute(navController, onNavigationIconClicked)
        addDeliveryToRecipientConfirmationRoute(navController, onNavigationIconClicked)
        // No navController is passed here, so the phone-number screen can leave only through
        // onNavigationIconClicked.
        addChangePhoneNumber(onNavigationIconClicked)
        addMapConfirmationRoute(navController, onNavigationIconClicked)
        addFreeDeliveryInstructionSelectionRoute(navController, exitFlow, exitFlowAndTriggerDorvelixPrompt)
        addChooseServicePointRoute(navController, onNavigationIconClicked)
        addChooseGroupedServicePointsRoute(navController, onNavigationIconClicked)
        addSelectPaymentOption(navController, onNavigationIconClicked)
        // Payment receives only exitFlow, so finishing payment ends the whole flow instead of
        // moving to another route in this graph.
        addPayment(exitFlow)
        // Unlike the other builders, addFakeRoute is not private.
        addFakeRoute()
    }
}

fun NavGraphBuilder.addFakeRoute() {
    // The content lambda is empty, so this destination shows nothing when navigated to.
    composable(route = "fakeRoute") {}
}


private fun NavGraphBuilder.addChangePhoneNumber(
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.ChangePhoneNumber,
    ) {
        FlexChangePhoneNumber(
            onBackClicked = onNavigationIconClicked
        )
    }
}

private fun NavGraphBuilder.addChooseGroupedServicePointsRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.ChooseGroupedServicePoints,
    ) {
        // LaunchedEffect keyed on Unit runs once each time this destination enters composition,
        // not on every recomposition, so the event is not logged again when the screen's state
        // changes.
        LaunchedEffect(key1 = Unit) {
            AnalyticsScreen.FlexServicePointList.logScreenOrigin()
        }

        // This is the same composable and analytics event as the ChooseServicePoint route; the two
        // destinations differ only in their FlexRoute.
        ChooseServicePoint(
            onServicePointSelected = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked,
            showBackButton = navController.hasPreviousStep
        )
    }
}

private fun NavGraphBuilder.addChooseServicePointRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.ChooseServicePoint,
    ) {
        LaunchedEffect(key1 = Unit) {
            AnalyticsScreen.FlexServicePointList.logScreenOrigin()
        }

        ChooseServicePoint(
            onServicePointSelected = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked,
            showBackButton = navController.hasPreviousStep
        )
    }
}


private fun NavGraphBuilder.addDeliveryInstructionsRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    // The two flags differ: the enter lambda returns false and the pop-enter lambda returns true,
    // so addAnimatedScreen gets different settings for this screen depending on whether it is
    // pushed or returned to.
    addAnimatedScreen(
        screen = FlexRoute.DeliveryInstructions,
        showEnterTransition = { false },
        showPopEnterTransition = { true },
    ) {

        LaunchedEffect(key1 = Unit) {
            AnalyticsScreen.FlexDeliveryOptions.logScreenOrigin()
        }

        // Read once per composition and passed down, so the list does not query the back stack
        // itself.
        val showBackButton = navController.hasPreviousStep

        showDeliveryInstructionsList(
            onNavigationIconClicked = onNavigationIconClicked,
            navigateToScreen = { route ->
                navController.navigate(route.route)
            },
            showBackButton = showBackButton
        )
    }
}

private fun NavGraphBuilder.addDeliveryToRecipientConfirmationRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.DeliveryToRecipientConfirmation,
    ) {

        LaunchedEffect(key1 = Unit) {
            // The analytics screen logged here is FlexDeliveryInstructions, not a
            // confirmation-named screen.
            AnalyticsScreen.FlexDeliveryInstructions.logScreenOrigin()
        }

        val showBackButton = navController.hasPreviousStep

        FlexDeliveryToRecipientConfirmation(
            navigate = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked,
            showBackIcon = showBackButton
        )
    }
}

private fun NavGraphBuilder.addDeliveryToRecipientTimeSlotRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.DeliveryToRecipientTimeSlotSelection,
    ) {
        LaunchedEffect(key1 = Unit) {
            AnalyticsScreen.FlexTimeslotInstructions.logScreenOrigin()
        }

        // previousBackStackEntry is null when nothing lies behind this entry, and then null is
        // passed to fromRoute. If the user came from the confirmation screen to edit the slot,
        // previousScreen equals DeliveryToRecipientConfirmation.
        val previousScreen = FlexRoute.fromRoute(navController.previousBackStackEntry?.destination?.route)
        val isPreviousScreenConfirmation = previousScreen == FlexRoute.DeliveryToRecipientConfirmation

        // hiltViewModel inside a NavHost is scoped to this back-stack entry, so the selection
        // survives recomposition while this screen stays on the stack.
        val timeSlotSelectionViewModel = hiltViewModel<FlexDeliveryToRecipientTimeSlotSelectionViewModel>()
        // collectAsState recomposes this screen on each new viewStateFlow value, and
        // viewState.value below always reads the latest one.
        val viewState = timeSlotSelectionViewModel.viewStateFlow.collectAsState()

        TimeSlotSelection(
            TimeSlotSelectionData(
                viewState = viewState.value,
                onNavigationIconClicked = onNavigationIconClicked,
                previousScreenIsConfirmation = isPreviousScreenConfirmation,
                onContinueClicked = {
                    if (isPreviousScreenConfirmation) {
                        // Returning by popping avoids a second confirmation entry. For example,
                        // the stack [..., Confirmation, TimeSlot] becomes [..., Confirmation].
                        navController.popBackStack()
                    } else {
                        // In the forward path the stack grows, for example [..., TimeSlot] becomes
                        // [..., TimeSlot, Confirmation], so back from confirmation returns here.
                        navController.navigate(FlexRoute.DeliveryToRecipientConfirmation.route)
                    }
                },
                hasPreviousStep = navController.hasPreviousStep,
                toggleLukAndSubmitSelection = { timeSlotSelectionViewModel.toggleLukAndSubmitSelection() },
                selectTimeSlot = { timeSlot ->
                    timeSlotSelectionViewModel.selectTimeSlot(timeSlot)
                },
                submitSelection = {
                    timeSlotSelectionViewModel.submitSelection()
                }
            )
        )
    }
}

private fun NavGraphBuilder.addFreeDeliveryInstructionSelectionRoute(
    navController: NavHostController,
    exitFlow: () -> Unit,
    exitFlowAndTriggerDorvelixPrompt: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.SelectFreeDeliveryInstruction,
    ) {
        ShowSelectFreeInstruction(
            onDoneClicked = { userWantsDorvelix ->
                if (userWantsDorvelix) {
                    exitFlowAndTriggerDorvelixPrompt()
                } else {
                    exitFlow()
                }
            },
        )
    }
}

private fun NavGraphBuilder.addLoadFlexDataRoute(
    navController: NavHostController,
    exitFlow: () -> Unit,
) {
    // Uses plain composable instead of addAnimatedScreen, so this loading destination gets no
    // custom transition settings.
    composable(route = FlexRoute.LoadFlexData.route) {
        loadFlexData(
            onFlexDataLoaded = { screen ->
                navController.navigate(screen.route) {
                    // popUpTo with inclusive = true removes LoadFlexData before the new screen is
                    // pushed. For example, [LoadFlexData] becomes [SameDayDelivery], so back
                    // leaves the graph instead of rerunning the load.
                    popUpTo(FlexRoute.LoadFlexData.route) { inclusive = true }
                }
            },
            onCloseClicked = exitFlow,
        )
    }
}

private fun NavGraphBuilder.addMapConfirmationRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.MapConfirmation,
        showEnterTransition = { false }
    ) {
        LaunchedEffect(key1 = Unit) {
            AnalyticsScreen.FlexServicePointDetails.logScreenOrigin()
        }

        FlexMapConfirmation(
            onContinueClicked = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked,
            showBackButton = navController.hasPreviousStep
        )
    }
}

private fun NavGraphBuilder.addPayment(
    exitFlow: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.Payment,
    ) {
        FlexPayment(onDoneClicked = exitFlow)
    }
}

private fun NavGraphBuilder.addSameDayDeliveryRoute(
    navController: NavHostController,
) {
    addAnimatedScreen(
        screen = FlexRoute.SameDayDelivery,
    ) {
        // Only a forward navigation callback is passed, so this screen gets no back-icon handler
        // or showBackButton flag.
        FlexSameDayDelivery(
            navigateToScreen = { screen -> navController.navigate(screen.route) },
        )
    }
}

private fun NavGraphBuilder.addSelectPaymentOption(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
) {
    addAnimatedScreen(
        screen = FlexRoute.SelectPaymentOption,
    ) {
        // Unlike the service-point and map screens, this screen receives no showBackButton value
        // from hasPreviousStep.
        FlexSelectPaymentOption(
            onPaymentOptionSelected = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked
        )
    }
}
