/*
 * Builds the Compose navigation graph for the flex flow, where every destination is registered by
 * a private NavGraphBuilder extension except the public fake route at the end. The host opens on a
 * data-loading destination, which replaces itself on the back stack with whichever FlexScreen it
 * picks. Screens get navigate lambdas that push a FlexScreen route on the shared
 * NavHostController, while exitFlow, exitFlowAndTriggerDorvelixPrompt and onNavigationIconClicked
 * hand control back to the caller. When useV2Screens is true, three destinations render a v2
 * composable with the same inputs instead of the first version. Five destinations log an analytics
 * screen view when they enter composition.
 */
package com.zendeno.flex.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.flex.chooseservicepoint.ChooseServicePoint
import com.zendeno.flex.confirmation.selection.FlexSelectFreeInstruction
import com.zendeno.flex.deliveryinstructions.FlexDeliveryInstructionsList
import com.zendeno.flex.deliverytorecipient.changephonenumber.FlexChangePhoneNumber
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientConfirmation
import com.zendeno.flex.deliverytorecipient.timeslot.FlexDeliveryToRecipientTimeSlotSelection
import com.zendeno.flex.deliverytorecipient.timeslot.FlexDeliveryToRecipientTimeSlotSelectionViewModel
import com.zendeno.flex.deliverytorecipient.timeslot.TimeSlotSelectionData
import com.zendeno.flex.mapconfirmation.FlexMapConfirmation
import com.zendeno.flex.payment.FlexPayment
import com.zendeno.flex.sameday.FlexSameDayDelivery
import com.zendeno.flex.selectpaymentoption.FlexSelectPaymentOption
import com.zendeno.flex.v2.deliveryinstructions.FlexDeliveryInstructionsList2
import com.zendeno.flex.v2.deliverytorecipient.confirmation.FlexDeliveryToRecipientConfirmation2
import com.zendeno.flex.v2.timeslot.FlexDeliveryToRecipientTimeSlotSelection2
import com.zendeno.ui.compose.animatedComposable
import com.zendeno.ui.compose.getHasPreviousStep

@Composable
internal fun FlexNavigation(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    exitFlow: () -> Unit,
    exitFlowAndTriggerDorvelixPrompt: () -> Unit,
    useV2Screens: Boolean
) {
    // Every visit to this host begins at LoadFlexData; the order of the add calls below only
    // registers destinations and does not decide which screen follows which.
    NavHost(navController, startDestination = FlexScreen.LoadFlexData.route) {
        addLoadFlexDataRoute(navController, exitFlow)
        addSameDayDeliveryRoute(navController)
        addDeliveryInstructionsRoute(navController, onNavigationIconClicked, useV2Screens)
        addDeliveryToRecipientTimeSlotRoute(navController, onNavigationIconClicked, useV2Screens)
        addDeliveryToRecipientConfirmationRoute(navController, onNavigationIconClicked, useV2Screens)
        // This destination gets no navController, only onNavigationIconClicked, so nothing passed
        // here lets it push another route.
        addChangePhoneNumber(onNavigationIconClicked)
        addMapConfirmationRoute(navController, onNavigationIconClicked)
        // No navController is passed: both outcomes of this screen leave the whole flow, and the
        // boolean it reports picks which exit callback runs.
        addFreeDeliveryInstructionSelectionRoute(exitFlow, exitFlowAndTriggerDorvelixPrompt)
        addChooseServicePointRoute(navController, onNavigationIconClicked)
        addSelectPaymentOption(navController, onNavigationIconClicked)
        // Payment receives only exitFlow, so it has no way to push another route within this
        // graph.
        addPayment(exitFlow)
        addFakeRoute()
    }
}

private fun NavGraphBuilder.addLoadFlexDataRoute(
    navController: NavHostController,
    exitFlow: () -> Unit,
) = composable(FlexScreen.LoadFlexData.route) {
    LoadFlexData(
        navigate = { screen ->
            navController.navigate(screen.route) {
                // Popping up to LoadFlexData with inclusive set removes the loading entry, so
                // pressing back on the screen it chose never lands on the loader again.
                popUpTo(FlexScreen.LoadFlexData.route) {
                    inclusive = true
                }
            }
        },
        exitFlow = exitFlow
    )
}

private fun NavGraphBuilder.addDeliveryInstructionsRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    useV2Screens: Boolean
) = animatedComposable(
    FlexScreen.DeliveryInstructions,
    animateEntering = { false },
    animateEnteringWithDelay = { true }
) {
    // Keyed on Unit, the effect runs once each time this destination enters composition, so
    // recompositions do not log the screen view again.
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.FlexDeliveryOptions)
    }
    // Both branches get identical arguments; only the composable that renders them differs.
    if (useV2Screens) {
        FlexDeliveryInstructionsList2(
            onNavigationIconClicked = onNavigationIconClicked,
            navigate = { screen -> navController.navigate(screen.route) },
            hasPreviousStep = navController.getHasPreviousStep()
        )
    } else {
        FlexDeliveryInstructionsList(
            onNavigationIconClicked = onNavigationIconClicked,
            navigate = { screen -> navController.navigate(screen.route) },
            hasPreviousStep = navController.getHasPreviousStep()
        )
    }
}

private fun NavGraphBuilder.addDeliveryToRecipientTimeSlotRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    useV2Screens: Boolean
) = animatedComposable(FlexScreen.DeliveryToRecipientTimeSlotSelection) {
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.FlexTimeslotInstructions)
    }

    // Reads the route of the entry beneath this one and maps it through FlexScreen.fromRoute; the
    // flag is true only when that entry is the confirmation screen.
    val previousScreenIsConfirmationFlow = navController.previousBackStackEntry?.destination?.route.let {
        FlexScreen.fromRoute(it)
    } == FlexScreen.DeliveryToRecipientConfirmation

    // hiltViewModel resolves against this back stack entry, so the view model outlives
    // recompositions and is cleared with the entry.
    val viewModel: FlexDeliveryToRecipientTimeSlotSelectionViewModel = hiltViewModel()
    // collectAsState recomposes this destination on each new view state, and data below is rebuilt
    // from it every time.
    val viewState by viewModel.viewStateFlow.collectAsState()

    // All screen actions go through this one holder, so the v1 and v2 time slot screens share the
    // same view model calls and navigation rules.
    val data = TimeSlotSelectionData(
        viewState = viewState,
        onNavigationIconClicked = onNavigationIconClicked,
        previousScreenIsConfirmation = previousScreenIsConfirmationFlow,
        onContinueClicked = {
            if (previousScreenIsConfirmationFlow) {
                // Example: Instructions → TimeSlot → Confirmation → TimeSlot to edit; here
                // continue pops back to the existing Confirmation instead of stacking a second
                // one, while on Instructions → TimeSlot it pushes Confirmation.
                navController.popBackStack()
            } else {
                navController.navigate(FlexScreen.DeliveryToRecipientConfirmation.route)
            }
        },
        hasPreviousStep = navController.getHasPreviousStep(),
        toggleLukAndSubmitSelection = {
            viewModel.toggleLukAndSubmitSelection()
        },
        selectTimeSlot = { timeSlot -> viewModel.selectTimeSlot(timeSlot) },
        submitSelection = { viewModel.submitSelection() }
    )

    if (useV2Screens) {
        FlexDeliveryToRecipientTimeSlotSelection2(data = data)
    } else {
        FlexDeliveryToRecipientTimeSlotSelection(data = data)
    }
}

private fun NavGraphBuilder.addDeliveryToRecipientConfirmationRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit,
    useV2Screens: Boolean
) = animatedComposable(FlexScreen.DeliveryToRecipientConfirmation) {
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.FlexDeliveryInstructions)
    }
    // Same switch as the instructions route: v1 and v2 get identical navigate, back and
    // previous-step inputs.
    if (useV2Screens) {
        FlexDeliveryToRecipientConfirmation2(
            navigate = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked,
            hasPreviousStep = navController.getHasPreviousStep()
        )
    } else {
        FlexDeliveryToRecipientConfirmation(
            navigate = { screen -> navController.navigate(screen.route) },
            onNavigationIconClicked = onNavigationIconClicked,
            hasPreviousStep = navController.getHasPreviousStep()
        )
    }
}

private fun NavGraphBuilder.addChangePhoneNumber(
    onNavigationIconClicked: () -> Unit
) = animatedComposable(
    screen = FlexScreen.ChangePhoneNumber
) {
    FlexChangePhoneNumber(
        onNavigationIconClicked = onNavigationIconClicked
    )
}

private fun NavGraphBuilder.addMapConfirmationRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit
) = animatedComposable(
    screen = FlexScreen.MapConfirmation,
    animateEntering = { false }
) {
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.FlexServicePointDetails)
    }

    // The map screen can push any FlexScreen route through navigate; it does not clear the back
    // stack the way the loader does.
    FlexMapConfirmation(
        navigate = { screen -> navController.navigate(screen.route) },
        onNavigationIconClicked = onNavigationIconClicked,
        hasPreviousStep = navController.getHasPreviousStep()
    )
}

private fun NavGraphBuilder.addFreeDeliveryInstructionSelectionRoute(
    exitFlow: () -> Unit,
    exitFlowAndTriggerDorvelixPrompt: () -> Unit,
) = animatedComposable(FlexScreen.SelectFreeDeliveryInstruction) {
    // Here navigate carries a boolean rather than a FlexScreen: true leaves through the
    // prompt-triggering exit, false through the plain exitFlow.
    FlexSelectFreeInstruction(
        navigate = { shouldShowDorvelixInvitation ->
            if (shouldShowDorvelixInvitation) {
                exitFlowAndTriggerDorvelixPrompt()
            } else {
                exitFlow()
            }
        }
    )
}

private fun NavGraphBuilder.addChooseServicePointRoute(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit
) = animatedComposable(FlexScreen.ChooseServicePoint) {
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.FlexServicePointList)
    }
    // Like the other list-style screens, it pushes routes on the shared controller and reports
    // whether a back entry exists.
    ChooseServicePoint(
        navigate = { screen -> navController.navigate(screen.route) },
        onNavigationIconClicked = onNavigationIconClicked,
        hasPreviousStep = navController.getHasPreviousStep()
    )
}

private fun NavGraphBuilder.addSelectPaymentOption(
    navController: NavHostController,
    onNavigationIconClicked: () -> Unit
) = animatedComposable(FlexScreen.SelectPaymentOption) {
    // No analytics effect runs for this destination, unlike the instruction, time slot, map and
    // service point routes.
    FlexSelectPaymentOption(
        navigate = { screen -> navController.navigate(screen.route) },
        onNavigationIconClicked = onNavigationIconClicked
    )
}

private fun NavGraphBuilder.addPayment(exitFlow: () -> Unit) = animatedComposable(FlexScreen.Payment) {
    FlexPayment(exitFlow = exitFlow)
}

private fun NavGraphBuilder.addSameDayDeliveryRoute(navController: NavHostController) = animatedComposable(FlexScreen.SameDayDelivery) {
    // A plain push with no popUpTo, so the same-day screen stays beneath whatever it opens.
    FlexSameDayDelivery(
        navigate = { screen ->
            navController.navigate(screen.route)
        }
    )
}

/**
 * Unlike the other builders, this one is public and registers a raw string route instead of a
 * FlexScreen through animatedComposable.
 */
fun NavGraphBuilder.addFakeRoute() = composable("fakeRoute") {
    // Empty placeholder destination
}
