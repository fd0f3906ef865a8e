/*
 * Drives the onboarding screen: once started, it collects the model's onboarding flow and
 * translates each Destination into one view call. Terminal states close the screen, error and
 * point states show fixed content, and the Cleveron and BigBox destinations are repacked into
 * their own onboarding data objects before being handed to the view.
 */
package app.pickup4

import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import kotlinx.coroutines.launch
import telritra.tutorial.OnboardingType
import presenter.Presenter
import presenter.startedScope

class OnboardingPresenter(model: OnboardingLoader) : Presenter<OnboardingView>(model), OnboardingEvents {

    override fun onStarted() {
        super.onStarted()
        // Collection runs in startedScope, so how long it lasts depends on that scope rather than
        // on this method returning.
        startedScope.launch {
            // Every emitted state is handled in order; a later emission can replace what an
            // earlier one showed.
            model.loadOnboarding().collect { onboardingState ->
                when (onboardingState) {
                    // CompletedState dismisses the screen, while FailedState below calls finish;
                    // these are separate view actions.
                    Destination.CompletedState -> view.dismiss()
                    // UnknownState only shows an error and keeps collecting, so a later state can
                    // still update the view.
                    Destination.UnknownState -> view.showError()
                    is Destination.ReadyState -> view.showPoint(OnboardingType.TelriTraTrackingUserHasBeenLeveledUp)
                    is Destination.PendingState -> view.showPoint(OnboardingType.TelriTraTrackingUserHasNotBeenLeveledUp)
                    is Destination.SydaTixDestination -> view.showDetails(
                        senderName = onboardingState.senderName,
                        shipmentId = onboardingState.shipmentId,
                        requiresRegistration = onboardingState.requiresRegistration,
                        tutorialType = onboardingState.tutorialType,
                        registerType = onboardingState.registerType,
                        isOwnedByUser = onboardingState.isOwnedByUser,
                    )
                    is Destination.CleveronDestination -> view.showCleveron(
                        CleveronOnboardingData(
                            onboardingType = onboardingState.onboardingType,
                            requiresRegistration = onboardingState.requiresRegistration,
                            registerType = onboardingState.registerType,
                            senderName = onboardingState.senderName,
                            servicePointName = onboardingState.servicePointName,
                            shipmentId = onboardingState.shipmentId,
                        )
                    )
                    is Destination.BigBoxDestination -> view.showBigBox(
                        BigBoxOnboardingData(
                            requiresRegistration = onboardingState.requiresRegistration,
                            registerType = onboardingState.registerType,
                            senderName = onboardingState.senderName,
                            servicePointName = onboardingState.servicePointName,
                            shipmentId = onboardingState.shipmentId,
                            isDoorCode = onboardingState.isDoorCode,
                        )
                    )
                    is Destination.SkippedState -> view.hideLoading()
                    // SkippedState above only hides the loading indicator and leaves the screen
                    // open, unlike this state, which finishes it.
                    Destination.FailedState -> view.finish()
                }
            }
        }
    }
}
