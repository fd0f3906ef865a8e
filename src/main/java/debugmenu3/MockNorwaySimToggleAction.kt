/*
 * Returns a bound function whose every invocation calls onMockNorwaySIMToggled on the view model.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun MockNorwaySimToggleAction(boxSettingsViewModel: BoxSettingsViewModel): () -> Unit =
  boxSettingsViewModel::onMockNorwaySIMToggled
