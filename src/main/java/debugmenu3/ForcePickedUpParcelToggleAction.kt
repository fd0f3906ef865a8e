/*
 * Returns a function bound to this view model; each call runs onForcePickedUpParcelToggled.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun ForcePickedUpParcelToggleAction(boxSettingsViewModel: BoxSettingsViewModel): () -> Unit =
  boxSettingsViewModel::onForcePickedUpParcelToggled
