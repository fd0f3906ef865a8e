/*
 * Draws the list in Compose inside fragmentComposeScaffold. The content gets a Hilt view model and
 * collects its stateFlow as the list state and its shouldContinueFlow as a one-off navigation
 * trigger. Most list callbacks are method references into the view model, which updates the state
 * that flows back into OstProductList. The rest start other activities through the private open
 * helpers. The product flow is opened when the view model raises its flag, not directly by a
 * click.
 */
package com.zendeno.ost.selectproduct.dk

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
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity
import com.zendeno.ost.orders.OstDkOrderActivity
import com.zendeno.ost.productpreparationflow.OstProductActivity
import com.zendeno.ost.selectproduct.compose.OstProductList
import com.zendeno.ui.compose.extensions.tryOpenUri
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Danish product list of the OST tab (the DK twin of OstSeProductListFragment; written from the
 * renamed copy app.ost.checkout.ProductListFragment): opens the product flow, the cart, the DK
 * orders, letter codes and the postcards app.
 */
@AndroidEntryPoint
class OstDkProductListFragment : Hilt_OstDkProductListFragment() {

    override val analyticsScreenView: AnalyticsScreenView? = AnalyticsScreenView.OstProductList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(requireContext()) {
        // LocalUriHandler can only be read during composition, so it is captured here for the link
        // callback that runs later.
        val uriHandler: UriHandler = LocalUriHandler.current
        val viewModel: OstDkProductListViewModel = hiltViewModel()

        // collectAsState recomposes the content on every new value of each flow.
        val stateFlow = viewModel.stateFlow.collectAsState()
        val shouldContinueFlow = viewModel.shouldContinueFlow.collectAsState()

        // The view model is told first so it clears the flag before the product flow opens.
        LaunchedEffect(key1 = shouldContinueFlow.value) {
            // LaunchedEffect also runs when the key becomes false, hence the check; a repeated
            // true keeps the same key and does not reopen the product flow.
            if (shouldContinueFlow.value) {
                viewModel.onContinueToNextStep()
                openProduct()
            }
        }

        // Max weight clicks reuse onProductSelected, so they take the same view model path as
        // picking a product.
        OstProductList(
            state = stateFlow.value,
            onOpenShoppingCartClicked = ::openCart,
            onProductSelected = viewModel::onProductSelected,
            onProductLinkClicked = {
                uriHandler.tryOpenUri(requireContext(), it.toString()) {
                    OstFlurryUtils.logGoToWeb()
                }
            },
            onWeightSelected = viewModel::onWeightSelected,
            onCountrySelected = viewModel::onCountrySelected,
            onChangeDestinationClicked = viewModel::onChangeDestinationClicked,
            onReceiptsClicked = ::openHistory,
            onLetterCodeClicked = ::openLetterCode,
            // DK orders have no waybill to print and no bought-order animation.
            onWaybillClicked = {},
            onBoughtOrderAnimated = {},
            onPostcardsLinkoutClicked = { openPostcardsApp(POSTCARDS_APP_ID, POSTCARDS_LINK) },
            onMaxWeightClicked = viewModel::onProductSelected,
            onProductInfoClicked = viewModel::onProductInfoClicked,
            onDismissDialog = viewModel::onDismissDialog,
            onInAppMessageDismissed = { viewModel.onInAppMessageDismissed(it.id) },
        )
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached; these helpers
     * are reached from callbacks of the composed content.
     */
    private fun openProduct() {
        startActivity(OstProductActivity.newIntent(requireContext()))
    }

    private fun openCart() {
        startActivity(OstCheckoutFlowActivity.newIntent(requireContext()))
    }

    private fun openHistory() {
        startActivity(OstDkOrderActivity.createIntent(requireContext()))
    }

    /**
     * The cart id is passed to the letter code activity as its only argument.
     */
    private fun openLetterCode(cartId: String) {
        startActivity(OstSeLetterCodeActivity.newIntent(requireContext(), cartId))
    }

    private fun openPostcardsApp(appId: String, deepLink: String) {
        // Whether the app is installed is only reported; the link opens either way.
        val isInstalled = requireContext().packageManager.getLaunchIntentForPackage(appId) != null
        // The installed flag goes into the event as the string true or false.
        ZendeNoAnalytics.log(AnalyticsEvent.ToolsPostcardsApp) {
            param("installed", isInstalled.toString())
        }
        // A new ACTION_VIEW Intent with the deep link as its data; the system chooses which app
        // handles it.
        requireContext().startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(deepLink) })
    }

    companion object {
        /** The Danish postcards app and its download link (app.ost.checkout.ProductListFragment). */
        private const val POSTCARDS_APP_ID = "dk.post.postkortet"
        private const val POSTCARDS_LINK = "https://links.example/download3"

        /**
         * Takes no arguments, so the fragment needs no Bundle to be created.
         */
        fun newInstance(): OstDkProductListFragment = OstDkProductListFragment()
    }
}
