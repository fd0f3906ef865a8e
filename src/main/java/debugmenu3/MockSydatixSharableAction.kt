/*
 * Returns a function that passes its nullable Boolean, null included, to
 * onMockSydatixSharableChanged.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun MockSydatixSharableAction(boxSettingsViewModel: BoxSettingsViewModel): (Boolean?) -> Unit =
  boxSettingsViewModel::onMockSydatixSharableChanged
