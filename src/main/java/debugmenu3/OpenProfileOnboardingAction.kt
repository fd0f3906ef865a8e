/*
 * Each instance is a Function0 whose invoke delegates to the captured view model's
 * openProfileOnboarding.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal class OpenProfileOnboardingAction(viewModel: SettingsViewModel) : Function0<Unit> by viewModel::openProfileOnboarding
