/*
 * Returns a function bound to this view model; invoking it calls onMockALQReference.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal fun MockAlqReferenceAction(boxSettingsViewModel: BoxSettingsViewModel): () -> Unit =
  boxSettingsViewModel::onMockALQReference
