/*
 * Zero-argument callback; each invocation calls setSydaTixMocked on the receiving view model.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal class SetSydaTixMockedRef(
  private val receiver: BoxSettingsViewModel,
) : () -> Unit {
  fun callSetSydaTixMocked() {
    receiver.setSydaTixMocked()
  }

  override fun invoke() {
		callSetSydaTixMocked()
  }
}
