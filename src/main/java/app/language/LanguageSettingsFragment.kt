/*
 * Hosts the language screen in a Compose view and connects the Hilt-provided view model to the
 * stateless LanguageSettings UI. A back press always pops the fragment manager. A selection pops
 * it only when the view model reports that the stored locale changed.
 */
package app.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.composeView
import app.preferences.OrderService
import app.settings3.SettingsStore
import com.melsanor.apputils.appcompat.ui.ViewAttachedHelper
import com.google.accompanist.systemuicontroller.rememberSystemUiController

class LanguageSettingsFragment : BaseFragment() {

  lateinit var viewModelFactory: OrderService

  lateinit var commonPreferences: SettingsStore

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = composeView(requireContext()) {
    val viewModel: LanguageSettingsViewModel = hiltViewModel()

    // Runs on every composition and makes the system bars transparent with light icons.
    rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)

    LanguageSettings(
      state = viewModel.getViewState(),
      onBack = {
        ViewAttachedHelper.navigateBack(requireActivity().supportFragmentManager)
      },
      onSelect = { option ->
        if (viewModel.selectLanguage(option) == true) {
          // Picking the option that is already stored returns false, so the screen stays open.
          ViewAttachedHelper.navigateBack(requireActivity().supportFragmentManager)
        }
      },
    )
  }

  companion object {
    fun create(): LanguageSettingsFragment = LanguageSettingsFragment()
  }
}
