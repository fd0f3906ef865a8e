/*
 * Shows the product list for the stored country in a child container and opens the checkout flow
 * activity when the view model signals the first added item. onCreate picks the Swedish or Danish
 * list from the country preference. onViewCreated sets a transparent status bar and collects the
 * view model flag while the view is resumed. The view model is told about the cart opening before
 * the activity starts.
 */
package com.zendeno.ost.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.setDarkStatusBar
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.R
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity
import com.zendeno.ost.selectproduct.dk.OstDkProductListFragment
import com.zendeno.ost.selectproduct.se.OstSeProductListFragment
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OstMainFragment : Hilt_OstMainFragment(R.layout.fragment_ost_main) {

    private val viewModel by viewModels<OstMainViewModel>()

    @Inject
    internal lateinit var commonPreferences: CommonPreferences

    @Inject
    internal lateinit var featureToggleRepository: FeatureToggleRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDarkStatusBar()

        // The null check stops a recreated fragment from adding a second list, because the child
        // fragment manager restores the existing one after a configuration change.
        if (childFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    when (commonPreferences.country) {
                        // Any country other than Sweden or Denmark makes error() throw
                        // IllegalStateException, so creation fails.
                        ZendeNoCountry.Sweden -> OstSeProductListFragment.newInstance()
                        ZendeNoCountry.Denmark -> OstDkProductListFragment.newInstance()
                        else -> error("Unsupported country: ${commonPreferences.country}")
                    }
                )
                .commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBarColor(com.zendeno.common.R.color.transparent)

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view drops below RESUMED and restarts on
            // resume, so no activity is started while the screen is paused.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Opens the checkout flow once the view model signals the first added item
                viewModel.shouldHaveOpenedShoppingCartOnFirstItem.collect { shouldOpen ->
                    if (shouldOpen) {
                        viewModel.onOpenShoppingCart()
                        openCheckoutFlow()
                    }
                }
            }
        }
    }

    private fun openCheckoutFlow() {
        startActivity(OstCheckoutFlowActivity.newIntent(context))
    }

    companion object {
        fun newInstance() = OstMainFragment()
    }
}
