/*
 * Callback that forwards a mocked identification level to the receiver's
 * onUpdateMockedIdentificationLevel. The parameter is nullable, so a null level reaches the view
 * model unchanged.
 */
package debugmenu3

import app.preferences.Preferences
import boxsettings.BoxSettingsViewModel

internal class UpdateMockedIdentificationLevelRef(
  private val receiver: BoxSettingsViewModel,
) : (Preferences.DevMockIdentificationLevel?) -> Unit {
  fun callUpdateMockedIdentificationLevel(level: Preferences.DevMockIdentificationLevel?) {
    receiver.onUpdateMockedIdentificationLevel(level)
  }

  override fun invoke(level: Preferences.DevMockIdentificationLevel?) {
		callUpdateMockedIdentificationLevel(level)
  }
}
