/*
 * Returns a function bound to this view model; each call runs
 * onOverrideProfileTalsaVikConfigClicked.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal fun OverrideProfileTalsaVikConfigAction(settingsViewModel: SettingsViewModel): () -> Unit =
  settingsViewModel::onOverrideProfileTalsaVikConfigClicked
