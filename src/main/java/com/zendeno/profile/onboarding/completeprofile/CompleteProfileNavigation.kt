/*
 * Registers the complete-profile onboarding screens in a Compose navigation graph and provides a
 * helper that replaces the current destination. Each screen logs its own numbered screen-view
 * event on entry and draws content whose buttons call callbacks supplied by the caller, so the
 * caller decides where each step leads. The two delegate screens sit in a nested graph, while the
 * initial, verify and all-set-up screens are added at whichever graph level the caller chooses.
 * Screens that need data get a CompleteProfileViewModel through hiltViewModel, which by default is
 * scoped to the current back stack entry.
 */
package com.zendeno.profile.onboarding.completeprofile

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.ui.compose.animatedComposable

/**
 * Navigates to route and pops the current destination inclusively, so Back skips it; for example,
 * calling this with "b" while on "a" leaves "b" where "a" was. It does nothing when there is no
 * current destination or it already equals route, which avoids stacking a duplicate entry.
 */
fun NavHostController.navigateAndPopUpTo(route: String) {
    currentDestination?.route?.also {
        if (it != route) {
            navigate(route) {
                popUpTo(it) {
                    inclusive = true
                }
            }
        }
    }
}

fun NavGraphBuilder.addInitialRoute(
    onCompleteProfileClicked: () -> Unit,
    onToolbarClicked: () -> Unit
) {
    animatedComposable(
        screen = CompleteProfileScreen.Initial
    ) {
        // The Unit key runs this once each time the destination enters composition, not on every
        // recomposition, so one visit logs one view.
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.CompleteProfileOnboarding1)
        }

        val viewModel = hiltViewModel<CompleteProfileViewModel>()
        CompleteProfileInitialContent(
            onSkip = onToolbarClicked,
            onSubmit = onCompleteProfileClicked,
            textRes = viewModel.completeProfileInitialTextStringRes
        )
    }
}

fun NavGraphBuilder.addAddDelegatesGraph(
    onToolbarClicked: () -> Unit,
    onAddPhoneNumberClicked: () -> Unit,
    onAddEmailClicked: () -> Unit,
    onNextStep: () -> Unit,
    onAddNowClicked: () -> Unit,
) {
    // Callers open this whole group by navigating to "addEmailAndPhoneNumber", which lands on
    // AddDelegates.Initial first.
    navigation(
        startDestination = CompleteProfileScreen.AddDelegates.Initial.route,
        route = "addEmailAndPhoneNumber"
    ) {
        // onNextStep is passed to both screens, so skipping from the first screen and continuing
        // from the second lead to the same place.
        addDelegatesInitialRoute(onToolbarClicked, onAddNowClicked, onNextStep)
        addAddEmailAndPhoneNumberRoute(onNextStep, onAddPhoneNumberClicked, onAddEmailClicked, onToolbarClicked)
    }
}

private fun NavGraphBuilder.addDelegatesInitialRoute(
    onToolbarClicked: () -> Unit,
    onAddNowClicked: () -> Unit,
    onNextStep: () -> Unit
) {
    animatedComposable(
        screen = CompleteProfileScreen.AddDelegates.Initial
    ) {
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.CompleteProfileOnboarding2)
        }

        AddDelegatesInitialContent(onToolbarClicked, onAddNowClicked, onNextStep)
    }
}

private fun NavGraphBuilder.addAddEmailAndPhoneNumberRoute(
    onNextStep: () -> Unit,
    onAddPhoneNumberClicked: () -> Unit,
    onAddEmailClicked: () -> Unit,
    onToolbarClicked: () -> Unit,
) {
    animatedComposable(
        screen = CompleteProfileScreen.AddDelegates.AddEmailAndPhoneNumber
    ) {
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.CompleteProfileOnboarding3)
        }

        val viewModel = hiltViewModel<CompleteProfileViewModel>()
        // collectAsState recomposes the content whenever the flow emits, so the list always shows
        // the latest delegates.
        val delegates by viewModel.delegateListViewStateFlow.collectAsState()

        AddEmailAndPhoneNumberContent(
            viewState = delegates,
            onAddPhoneNumberClicked = onAddPhoneNumberClicked,
            onAddEmailClicked = onAddEmailClicked,
            onNext = onNextStep,
            onCancel = onToolbarClicked
        )
    }
}

fun NavGraphBuilder.addVerifyProfileRoute(
    onToolbarClicked: () -> Unit,
    onIdentifyClicked: () -> Unit,
    onLaterClicked: () -> Unit
) {
    animatedComposable(
        screen = CompleteProfileScreen.VerifyProfile
    ) {
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.CompleteProfileOnboarding4)
        }

        val viewModel = hiltViewModel<CompleteProfileViewModel>()
        // Destructuring is positional, so these four names must follow the component order of the
        // view state's type or the resources get swapped silently.
        val (identifyWith, verifyTitle, verifyText, verifyDrawable) = viewModel.verifyProfileViewState

        VerifyProfileContent(
            titleRes = identifyWith,
            subTitleRes = verifyTitle,
            textRes = verifyText,
            imageRes = verifyDrawable,
            onCancel = onToolbarClicked,
            onIdentifyClicked = onIdentifyClicked,
            onLater = onLaterClicked
        )
    }
}

fun NavGraphBuilder.addAllSetUpRoute(onDone: () -> Unit) {
    animatedComposable(screen = CompleteProfileScreen.AllSetUp) {
        LaunchedEffect(Unit) {
            log(AnalyticsScreenView.CompleteProfileOnboarding5)
        }

        // Both the close and done actions call onDone, so closing behaves the same as finishing.
        AllSetUpContent(onClose = onDone, onDone = onDone)
    }
}
