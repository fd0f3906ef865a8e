/*
 * Zero-argument callback that calls the receiver's onOverrideJalleVanSendReturnToggled each time
 * it is invoked.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal class OverrideJalleVanSendReturnRef(
  private val receiver: BoxSettingsViewModel,
) : () -> Unit {
  fun callOverrideJalleVanSendReturn() {
    receiver.onOverrideJalleVanSendReturnToggled()
  }

  override fun invoke() {
		callOverrideJalleVanSendReturn()
  }
}
