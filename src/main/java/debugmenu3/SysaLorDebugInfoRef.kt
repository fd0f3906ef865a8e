/*
 * Zero-argument callback; each invocation calls onSysaLorDebugInfoToggled on the receiving view
 * model.
 */
package debugmenu3

import boxsettings.BoxSettingsViewModel

internal class SysaLorDebugInfoRef(
  private val receiver: BoxSettingsViewModel,
) : () -> Unit {
  fun callSysaLorDebugInfo() {
    receiver.onSysaLorDebugInfoToggled()
  }

  override fun invoke() {
		callSysaLorDebugInfo()
  }
}
