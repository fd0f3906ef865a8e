package debugmenu3

import boxsettings.BoxSettingsViewModel
import vallelor.SydaTixType

/**
 * Function object forwarding the chosen SydaTixType to the view model; each call goes straight
 * through.
 */
internal class SetSydaTixTypeRef(
  private val receiver: BoxSettingsViewModel,
) : (SydaTixType) -> Unit {
  fun callSetSydaTixType(type: SydaTixType) {
    receiver.setSydaTixType(type)
  }

  override fun invoke(type: SydaTixType) {
		callSetSydaTixType(type)
  }
}
