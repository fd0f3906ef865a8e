/*
 * Hosts a product list chosen by the stored country profile and opens the checkout flow activity
 * when the view model's Boolean state turns true. onCreate adds the country's list fragment into
 * the container. onViewCreated then collects the view model state while the view is resumed. Each
 * true value resets the view model before checkout starts, which drops the state back to false so
 * the same signal is not handled again on a later resume.
 */
package app.syvaren

import app.config3.ConsentManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity
import app.resources3.ColorIds
import app.core.SupportedCountry
import app.core.lockActivityOrientation
import app.core.setStatusBarColor
import app.ost.checkout.ProductListFragment
import javax.inject.Inject
import kotlinx.coroutines.launch
import resources.LayoutIds
import resources.ViewIds
import app.ost.checkout2.OstSeProductListFragment
import app.settings3.SettingsStore

class OstFragmentFactory : BaseOstFragment(LayoutIds.fragment_ost_main) {

    companion object {
        fun create(): OstFragmentFactory = OstFragmentFactory()
    }

    @Inject
    lateinit var commonPreferences: SettingsStore

    @Inject
    lateinit var analyticsTracker: ConsentManager

    private val viewModel: OstMainViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(ColorIds.transparent)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on resume, and a StateFlow replays its
            // current value, so a true state reached while paused is acted on after returning.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.state
                    .collect {
                        if (it) {
                            viewModel.reset()
                            navigateToCheckout()
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockActivityOrientation()
        // Adding only when the container is empty avoids stacking a second list over one the
        // fragment manager restored after recreation.
        if (childFragmentManager.findFragmentById(ViewIds.fragment_container) == null) {
            // Only Sweden and Denmark have a product list; any other profile throws here and stops
            // the screen from being created.
            val fragment = when (commonPreferences.userProfile) {
                SupportedCountry.Sweden -> OstSeProductListFragment.create()
                SupportedCountry.Denmark -> ProductListFragment.create()
                else -> throw IllegalStateException("Unsupported country: ${commonPreferences.userProfile}")
            }
            childFragmentManager.beginTransaction()
                .add(ViewIds.fragment_container, fragment)
                .commit()
        }
    }

    private fun navigateToCheckout() {
        startActivity(OstCheckoutFlowActivity.createIntent(requireContext()))
    }
}
