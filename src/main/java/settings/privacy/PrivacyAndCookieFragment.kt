package settings.privacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.ui.ContextUtils
import com.melsanor.apputils.appcompat.ui.navigateBack
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.compose.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PrivacyAndCookieFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: OrderService

    @Inject
    lateinit var analytics: SettingsStore


    companion object {
        fun newInstance(): PrivacyAndCookieFragment {
            return PrivacyAndCookieFragment()
        }
    }

    private fun openUri(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)

        // Opening goes through ContextUtils.startIntentSafely rather than a direct startActivity
        // call.
        ContextUtils.startIntentSafely(requireContext(), intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = requireContext().createComposeView {
        // Hilt provides the view model, scoped to this fragment's back stack entry or to the
        // fragment itself.
        val viewModel = hiltViewModel<PrivacyViewModel>()

        // This runs on every recomposition and sets both bars to transparent with light icons.
        rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)

        PrivacyAndCookie(
            onBack = {
                requireActivity().supportFragmentManager.navigateBack()
            },
            onTracking = {
                lifecycleScope.launch {
                    // A null URL means the tap does nothing and no fallback is shown. The same
                    // rule applies to the terms and privacy links below.
                    viewModel.getCookiePolicyUrl()?.let {
                        openUri(Uri.parse(it))
                    }
                }
            },
            onTerms = {
                lifecycleScope.launch {
                    viewModel.getTermsUrl()?.let {
                        openUri(Uri.parse(it))
                    }
                }
            },
            onPrivacy = {
                lifecycleScope.launch {
                    viewModel.getPrivacyPolicyUrl()?.let {
                        openUri(Uri.parse(it))
                    }
                }
            },
        )
    }
}
