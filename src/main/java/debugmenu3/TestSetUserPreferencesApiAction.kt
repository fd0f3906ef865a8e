/*
 * Each instance is a Function0 that delegates invoke to the view model's
 * testSetUserPreferencesApi.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal class TestSetUserPreferencesApiAction(viewModel: SettingsViewModel) : Function0<Unit> by viewModel::testSetUserPreferencesApi
