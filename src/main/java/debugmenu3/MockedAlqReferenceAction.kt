/*
 * Returns a function that forwards each String unchanged to onMockedALQReferenceChanged on the
 * view model.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun MockedAlqReferenceAction(boxSettingsViewModel: BoxSettingsViewModel): (String) -> Unit =
  boxSettingsViewModel::onMockedALQReferenceChanged
