/*
 * Each instance is a Function0 that delegates invoke to the captured view model's
 * resetBigBoxSeOnboarding.
 */
package debugmenu3

import app.debugreset.OnboardingResetViewModel

internal class ResetBigBoxSeOnboardingAction(viewModel: OnboardingResetViewModel) : Function0<Unit> by viewModel::resetBigBoxSeOnboarding
