/*
 * Each instance is a Function0 that delegates invoke to the captured view model's
 * invalidateIamTokens.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal class InvalidateIamTokensAction(viewModel: SettingsViewModel) : Function0<Unit> by viewModel::invalidateIamTokens
