package debugmenu3

import boxsettings.BoxSettingsViewModel
import vallelor.SydaTixMode

/**
 * Function object forwarding the chosen SydaTixMode to the view model; each call goes straight
 * through.
 */
internal class SetSydaTixModeRef(
  private val receiver: BoxSettingsViewModel,
) : (SydaTixMode) -> Unit {
  fun callSetSydaTixMode(mode: SydaTixMode) {
    receiver.setSydaTixMode(mode)
  }

  override fun invoke(mode: SydaTixMode) {
		callSetSydaTixMode(mode)
  }
}
