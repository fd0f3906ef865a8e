/*
 * Each instance is a Function0 that delegates invoke to the view model's
 * invalidateIamTokensAndClearCache.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal class InvalidateIamTokensAndClearCacheAction(viewModel: SettingsViewModel) : Function0<Unit> by viewModel::invalidateIamTokensAndClearCache
