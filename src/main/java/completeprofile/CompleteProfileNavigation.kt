/*
 * Registers the complete-profile onboarding screens on a Compose navigation graph. Each builder
 * adds one animated destination that logs its analytics screen on entry and then renders its
 * content with callbacks supplied by the caller. The two email-and-phone destinations sit in a
 * nested graph that starts at the delegates initial screen. The screens that need data get a
 * CompleteProfileViewModel through Hilt. navigateSingleTopTo moves between routes.
 */
package completeprofile

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.ui.compose.addAnimatedScreen

private fun NavGraphBuilder.addDelegatesInitialRoute(
    onToolbarClicked: () -> Unit,
    onAddNowClicked: () -> Unit,
    onNextStep: () -> Unit
) {
    addAnimatedScreen(CompleteProfileRoute.EmailAndPhoneRoute.EmailAndPhoneInitialRoute) {
        // Keyed on Unit, so the log runs once when the screen enters composition, not on every
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            logScreenOrigin(AnalyticsScreen.CompleteProfileOnboarding2)
        }

        completeProfileAnimatedDelegatesInitialContent(
            onToolbarClicked = onToolbarClicked,
            onAddNowClicked = onAddNowClicked,
            onNextStep = onNextStep
        )
    }
}

private fun NavGraphBuilder.addEmailAndPhoneNumberRoute(
    onNextStep: () -> Unit,
    onAddPhoneNumberClicked: () -> Unit,
    onAddEmailClicked: () -> Unit,
    onToolbarClicked: () -> Unit
) {
    addAnimatedScreen(CompleteProfileRoute.EmailAndPhoneRoute.AddEmailAndPhoneNumberRoute) {
        LaunchedEffect(key1 = Unit) {
            logScreenOrigin(AnalyticsScreen.CompleteProfileOnboarding3)
        }

        val completeProfileViewModel = hiltViewModel<CompleteProfileViewModel>()
        // Collecting contacts as Compose state makes the content recompose whenever the view model
        // emits new contact information.
        val accountInformation by completeProfileViewModel.contacts.collectAsState()
        completeProfileAnimatedEmailAndPhoneNumberContent(
            emailAndPhoneAccountInformation = accountInformation,
            onAddPhoneNumberClicked = onAddPhoneNumberClicked,
            onAddEmailClicked = onAddEmailClicked,
            onNextStep = onNextStep,
            onToolbarClicked = onToolbarClicked
        )
    }
}

fun NavGraphBuilder.addEmailAndPhoneNumberGraph(
    onToolbarClicked: () -> Unit,
    onAddPhoneNumberClicked: () -> Unit,
    onAddEmailClicked: () -> Unit,
    onNextStep: () -> Unit,
    onAddNowClicked: () -> Unit
) {
    // The child routes carry this graph's route as a prefix, for example
    // "addEmailAndPhoneNumber/initial". Navigating to "addEmailAndPhoneNumber" opens the delegates
    // initial screen.
    navigation(
        route = "addEmailAndPhoneNumber",
        startDestination = CompleteProfileRoute.EmailAndPhoneRoute.EmailAndPhoneInitialRoute.route,
    ) {
        // Both child screens receive the same onNextStep, so advancing from either one leads to
        // the same next step.
        addDelegatesInitialRoute(
            onToolbarClicked = onToolbarClicked,
            onAddNowClicked = onAddNowClicked,
            onNextStep = onNextStep
        )
        addEmailAndPhoneNumberRoute(
            onNextStep = onNextStep,
            onAddPhoneNumberClicked = onAddPhoneNumberClicked,
            onAddEmailClicked = onAddEmailClicked,
            onToolbarClicked = onToolbarClicked
        )
    }
}

fun NavGraphBuilder.addInitialRoute(
    onCompleteProfileClicked: () -> Unit,
    onToolbarClicked: () -> Unit
) {
    addAnimatedScreen(CompleteProfileRoute.InitialRoute) {
        LaunchedEffect(key1 = Unit) {
            logScreenOrigin(AnalyticsScreen.CompleteProfileOnboarding1)
        }

        val viewModel = hiltViewModel<CompleteProfileViewModel>()
        // The title resource is read directly rather than collected as state.
        val titleRes = viewModel.getTitleRes()

        completeProfileInitialContent(
            onToolbarClicked = onToolbarClicked,
            onCompleteProfileClicked = onCompleteProfileClicked,
            titleRes = titleRes
        )
    }
}

fun NavGraphBuilder.addVerifyProfileRoute(
    onToolbarClicked: () -> Unit,
    onIdentifyClicked: () -> Unit,
    onLaterClicked: () -> Unit
) {
    addAnimatedScreen(CompleteProfileRoute.VerifyProfileRoute) {
        LaunchedEffect(key1 = Unit) {
            logScreenOrigin(AnalyticsScreen.CompleteProfileOnboarding4)
        }

        val viewModel = hiltViewModel<CompleteProfileViewModel>()
        // Destructuring is positional (component1 to component4), so the four values bind by
        // order, not by name.
        val (titleRes, descriptionRes, iconRes, buttonRes) = viewModel.getContent()
        completeProfileAnimatedVerifyProfileContent(
            titleRes = titleRes,
            descriptionRes = descriptionRes,
            iconRes = iconRes,
            buttonRes = buttonRes,
            onToolbarClicked = onToolbarClicked,
            onIdentifyClicked = onIdentifyClicked,
            onLaterClicked = onLaterClicked
        )
    }
}

fun NavGraphBuilder.addAllSetUpRoute(
    onDone: () -> Unit
) {
    // The toolbar and the done button both finish the flow through the same onDone.
    addAnimatedScreen(route = CompleteProfileRoute.AllSetUpRoute) {
        LaunchedEffect(key1 = Unit) {
            logScreenOrigin(AnalyticsScreen.CompleteProfileOnboarding5)
        }

        // Views
        completeProfileAnimatedAllSetUpContent(
            onToolbarClicked = onDone,
            onDoneClicked = onDone
        )
    }
}

/**
 * Does nothing if there is no current destination or it has no route.
 */
fun NavHostController.navigateSingleTopTo(route: String) {
    // Only navigate away from a known destination, replacing it on the back stack
    currentDestination?.route?.let {
        // Calling with the route already shown does nothing, so repeated taps don't stack
        // duplicates.
        if (it != route) {
            navigate(route) {
                // popUpTo is not inclusive, so the current entry stays. Going from "initial" to
                // "verifyProfile" leaves the stack as initial, verifyProfile.
                popUpTo(it) {
                    saveState = true
                }
            }
        }
    }
}
