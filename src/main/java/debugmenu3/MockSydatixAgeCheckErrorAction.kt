/*
 * Returns a function that passes its Boolean unchanged to onMockSydatixAgeCheckErrorChanged.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun MockSydatixAgeCheckErrorAction(boxSettingsViewModel: BoxSettingsViewModel): (Boolean) -> Unit =
  boxSettingsViewModel::onMockSydatixAgeCheckErrorChanged
