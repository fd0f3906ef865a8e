/*
 * Returns a function bound to this view model; each call runs onSortShipmentsToggled.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun SortShipmentsToggleAction(boxSettingsViewModel: BoxSettingsViewModel): () -> Unit =
  boxSettingsViewModel::onSortShipmentsToggled
