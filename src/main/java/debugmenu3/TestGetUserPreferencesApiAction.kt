/*
 * Each instance is a Function0 that delegates invoke to the captured view model's
 * testGetUserPreferencesApi.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal class TestGetUserPreferencesApiAction(viewModel: SettingsViewModel) : Function0<Unit> by viewModel::testGetUserPreferencesApi
