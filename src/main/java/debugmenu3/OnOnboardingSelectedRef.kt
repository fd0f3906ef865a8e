/*
 * Callable wrapper that passes each chosen DevSettingsOnboarding to the receiver's
 * onOnboardingSelected, so a bound view-model method can serve as a function value.
 */
package debugmenu3

import app.developer.menu.DebugMenuViewModel
import app.developer.menu.DevSettingsOnboarding

internal class OnOnboardingSelectedRef(
  private val receiver: DebugMenuViewModel,
) : (DevSettingsOnboarding) -> Unit {
  fun callOnOnboardingSelected(onboarding: DevSettingsOnboarding) {
    receiver.onOnboardingSelected(onboarding)
  }

  override fun invoke(onboarding: DevSettingsOnboarding) {
		callOnOnboardingSelected(onboarding)
  }
}
