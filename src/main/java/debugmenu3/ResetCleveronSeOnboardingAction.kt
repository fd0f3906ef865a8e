/*
 * Each instance is a Function0 that delegates invoke to the view model's
 * resetCleveronSeOnboarding.
 */
package debugmenu3

import app.debugreset.OnboardingResetViewModel

internal class ResetCleveronSeOnboardingAction(viewModel: OnboardingResetViewModel) : Function0<Unit> by viewModel::resetCleveronSeOnboarding
