/*
 * Returns a function that forwards each Int as given, with no range check here, to
 * onMockSydatixAgeCheckErrorMinAgeChanged.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun MockSydatixAgeCheckErrorMinAgeAction(boxSettingsViewModel: BoxSettingsViewModel): (Int) -> Unit =
  boxSettingsViewModel::onMockSydatixAgeCheckErrorMinAgeChanged
