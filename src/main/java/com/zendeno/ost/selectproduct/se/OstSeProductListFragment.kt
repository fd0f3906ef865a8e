/*
 * Shows the product list screen as Compose content inside a fragment, driven by a Hilt view model
 * that exposes screen state and a continue flag. The composable sends some user actions straight
 * to view model handlers and others to private methods that start other activities. When the
 * continue flag turns true, the fragment calls the view model first and then opens the product
 * activity. The postcards linkout reads its deep link from the view model inside a coroutine and
 * opens nothing when that link is null.
 */
package com.zendeno.ost.selectproduct.se

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity
import com.zendeno.ost.orders.OstSeOrderActivity
import com.zendeno.ost.alnovio.OstSePrintingActivity
import com.zendeno.ost.productpreparationflow.OstProductActivity
import com.zendeno.ost.selectproduct.compose.OstProductList
import com.zendeno.ost.selectproduct.compose.OstProductListState
import com.zendeno.ui.compose.extensions.tryOpenUri
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OstSeProductListFragment : Hilt_OstSeProductListFragment() {

    override val analyticsScreenView: AnalyticsScreenView? = AnalyticsScreenView.OstProductList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(requireContext()) {
        val uriHandler: UriHandler = LocalUriHandler.current
        // hiltViewModel obtains the view model from inside the composable, so the fragment holds
        // no field for it and reaches it only through these lambdas.
        val viewModel: OstSeProductListViewModel = hiltViewModel()

        val stateFlow = viewModel.stateFlow.collectAsState()
        val shouldContinueFlow = viewModel.shouldContinueFlow.collectAsState()

        // Keyed on the flag's value, so the body reruns on each change, including a change back to
        // false, which the check ignores; a value that stays true does not restart the effect.
        LaunchedEffect(key1 = shouldContinueFlow.value) {
            if (shouldContinueFlow.value) {
                viewModel.onContinueToNextStep()
                openProduct()
            }
        }

        OstProductList(
            state = stateFlow.value,
            onOpenShoppingCartClicked = ::openCart,
            onProductSelected = viewModel::onProductSelected,
            onProductLinkClicked = {
                uriHandler.tryOpenUri(requireContext(), it.toString()) {
                    // The analytics call is passed as a callback to tryOpenUri, which decides
                    // whether and when it runs.
                    OstFlurryUtils.logGoToWeb()
                }
            },
            onWeightSelected = viewModel::onWeightSelected,
            onCountrySelected = viewModel::onCountrySelected,
            onChangeDestinationClicked = viewModel::onChangeDestinationClicked,
            onReceiptsClicked = ::openHistory,
            onLetterCodeClicked = ::openLetterCode,
            onWaybillClicked = ::openWayBill,
            onBoughtOrderAnimated = viewModel::onBoughtOrderAnimated,
            onPostcardsLinkoutClicked = {
                viewLifecycleOwner.lifecycleScope.launch {
                    // Runs in the view lifecycle scope, so the work is cancelled once the
                    // fragment's view is destroyed.
                    val pkg: String = viewModel.postcardsAppId
                    // A null deep link returns from the coroutine before any analytics or
                    // navigation happens.
                    openPostcardsApp(
                        pkg,
                        viewModel.postcardsDeepLink() ?: return@launch
                    )
                }
            },
            onMaxWeightClicked = viewModel::onProductSelected,
            onProductInfoClicked = viewModel::onProductInfoClicked,
            onDismissDialog = viewModel::onDismissDialog,
            onInAppMessageDismissed = { viewModel.onInAppMessageDismissed(it.id) },
        )
    }

    private fun openProduct() {
        startActivity(OstProductActivity.newIntent(requireContext()))
    }

    private fun openCart() {
        startActivity(OstCheckoutFlowActivity.newIntent(requireContext()))
    }

    private fun openHistory() {
        startActivity(OstSeOrderActivity.createIntent(requireContext()))
    }

    private fun openLetterCode(cartId: String) {
        startActivity(OstSeLetterCodeActivity.newIntent(requireContext(), cartId))
    }

    private fun openPostcardsApp(appId: String, deepLink: String) {
        // getLaunchIntentForPackage returns null when the package has no launchable activity; the
        // result only feeds the analytics parameter.
        val isInstalled = requireContext().packageManager.getLaunchIntentForPackage(appId) != null
        ZendeNoAnalytics.log(AnalyticsEvent.ToolsPostcardsApp) {
            param("installed", isInstalled.toString())
        }
        // The view intent is started whether or not the app is installed.
        requireContext().startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(deepLink) })
    }

    /**
     * The cart id is passed to the printing activity unchanged, as in openLetterCode.
     */
    private fun openWayBill(cartId: String) {
        startActivity(OstSePrintingActivity.createIntent(requireContext(), cartId))
    }

    companion object {
        /**
         * Builds the fragment with no arguments bundle, since it takes its data from the view
         * model.
         */
        fun newInstance(): OstSeProductListFragment = OstSeProductListFragment()
    }
}
