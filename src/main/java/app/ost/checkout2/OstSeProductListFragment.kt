/*
 * Shows the product list as a dialog fragment with Compose content, and routes each UI callback
 * either to the checkout view model or to a new activity. The screen reads the view model's
 * uiState and loading flows as Compose state, so each new value redraws the list. Product, weight,
 * country, dialog and message actions go back to the view model. Cart, order history, letter code,
 * printing and postcards actions start activities from this fragment. The loading flag also acts
 * as a one-shot signal to open the product preparation flow.
 */
package app.ost.checkout2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.CheckoutTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.analytics2.AnalyticsTracker
import app.inbox.ostProductList
import app.ui.util.openUri
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.lifecycleScope
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity
import com.zendeno.ost.orders.OstSeOrderActivity
import com.zendeno.ost.alnovio.OstSePrintingActivity
import com.zendeno.ost.productpreparationflow.OstProductActivity
import kotlinx.coroutines.launch
import app.ui.compose.ComposeViewFactory

class OstSeProductListFragment : HiltBaseDialogFragment() {

    /**
     * Tells the base class, which declares listType, that this is the product list screen.
     */
    override val listType: AnalyticsScreen = AnalyticsScreen.OstProductList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeViewFactory.create(this.requireContext()) {
        val localUriHandler = LocalUriHandler.current
        val viewModel: CheckoutViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        val isLoading by viewModel.loading.collectAsState()

        // Once the view model flags it, reset the flag and open the product flow
        LaunchedEffect(isLoading) {
            // The effect reruns only when isLoading changes, so the flag must go back to false
            // before a later true value can open the flow again.
            if (isLoading) {
                viewModel.hideLoading()
                startProductActivity()
            }
        }

        ostProductList(
            uiState = uiState,
            onCartClick = { openCart() },
            onProductTypeSelected = { viewModel.onProductSelected(it) },
            onWebClick = {
                openUri(localUriHandler, requireContext(), it.toString()) {
                    // This tracking callback goes to openUri, which decides when it runs.
                    CheckoutTracker.trackGoToWeb()
                }
            },
            onAddToCartClick = { productType, weight -> viewModel.onWeightSelected(productType, weight) },
            onCountrySelected = { viewModel.onCountrySelected(it) },
            onChangeDestinationClick = { viewModel.onChangeDestinationClicked() },
            onOrdersClick = { openHistory() },
            onSendDigitallyClick = { openLetterCode(it) },
            onPrintDigitallyClick = { openWayBill(it) },
            onBoughtOrderAnimated = { viewModel.onBoughtOrderAnimated() },
            onLaunchPostcardsApp = {
                viewLifecycleOwner.lifecycleScope.launch {
                    val appPackageName = viewModel.appPackageName
                    val purchaseUrl = viewModel.buildPurchaseUrl()
                    launchPostcardsApp(appPackageName, purchaseUrl)
                }
            },
            onProductClick = { viewModel.onProductSelected(it) },
            onProductInfoClick = { viewModel.onProductInfoClicked(it) },
            onDismissDialog = { viewModel.onDismissDialog() },
            onDismissInAppMessage = { code -> viewModel.onInAppMessageDismissed(code) }
        )
    }

    private fun startProductActivity() {
        startActivity(OstProductActivity.newIntent(requireContext()))
    }

    private fun openCart() {
        startActivity(OstCheckoutFlowActivity.newIntent(requireContext()))
    }

    private fun openHistory() {
        startActivity(OstSeOrderActivity.newIntent(requireContext()))
    }

    private fun openLetterCode(cartId: String) {
        startActivity(OstSeLetterCodeActivity.newIntent(requireContext(), cartId))
    }

    private fun launchPostcardsApp(appId: String, deepLink: String) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launch activity; this result only feeds the analytics event.
        val packageExists = requireContext().packageManager.getLaunchIntentForPackage(appId) != null
        AnalyticsTracker.log(AnalyticsEvent.ToolsPostcardsApp) {
            putString("installed", packageExists.toString())
        }
        // The view intent is started whether or not the package was found, so Android chooses the
        // handler for the deep link.
        val intent = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(deepLink) }
        requireContext().startActivity(intent)
    }

    private fun openWayBill(cartId: String) {
        startActivity(OstSePrintingActivity.newIntent(requireContext(), cartId))
    }

    companion object {
        /**
         * Takes no arguments because the screen gets its state from the view model rather than
         * from fragment arguments.
         */
        fun create() = OstSeProductListFragment()
    }
}
