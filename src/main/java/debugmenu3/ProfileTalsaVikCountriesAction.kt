/*
 * Returns a function that hands each List of Country, as given, to
 * onProfileTalsaVikCountriesChanged.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal fun ProfileTalsaVikCountriesAction(settingsViewModel: SettingsViewModel): (List<Country>) -> Unit =
  settingsViewModel::onProfileTalsaVikCountriesChanged
