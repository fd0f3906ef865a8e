/*
 * Shows the Ost product list as a Compose screen and routes its callbacks either to the checkout
 * view model or to activity launches. The view model's state flows drive the list. When the dialog
 * flag turns true, the flag is cleared through dismissDialog and then the product flow activity
 * opens. Review, history and letter-code taps start other activities directly, while the postcards
 * entry logs whether a package is installed and opens a link.
 */
package app.ost.checkout

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.lifecycleScope
import com.zendeno.ost.checkoutflow.OstCheckoutFlowActivity
import com.zendeno.ost.lettercode.se.OstSeLetterCodeActivity
import com.zendeno.ost.orders.OstDkOrderActivity
import com.zendeno.ost.productpreparationflow.OstProductActivity
import kotlinx.coroutines.launch
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsScreen
import app.analytics2.AnalyticsTracker
import app.common.links.UriFallbackHandler
import app.compose.createComposeView
import app.ui.util.openUri
import app.inbox.ostProductList

class ProductListFragment : OstDkProductBaseFragment() {

    override fun getAnalyticsScreen(): AnalyticsScreen = AnalyticsScreen.OstProductList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView(requireContext()) {
            // The URI handler is read here because composition locals can only be read inside
            // composition; the FAQ lambda uses it later.
            val uriHandler = LocalUriHandler.current
            val vm = hiltViewModel<OstCheckoutViewModel>()
            val state by vm.uiState.collectAsState()
            val dialog by vm.dialogVisible.collectAsState()
            // The effect restarts whenever the dialog flag changes. When it turns false after the
            // dismiss, the effect reruns but does nothing, so each true value opens the product
            // flow once.
            LaunchedEffect(dialog) {
                if (dialog) {
                    vm.dismissDialog()
                    openProductFlow()
                }
            }
            ostProductList(
                state = state,
                onReview = ::openCart,
                onCountry = vm::onProductSelected,
                onFaq = { uri ->
                    uriHandler.openUri(requireContext(), uri.toString()) { UriFallbackHandler.onUriNotOpened() }
                },
                onAddToWishlist = vm::onWeightSelected,
                onCountrySelected = vm::onCountrySelected,
                onLoadCountries = vm::onChangeDestinationClicked,
                onNoConnection = ::openHistory,
                onContactSupport = ::openLetterCode,
                onOpenTinderStore = { },
                onOpenMailingStore = { },
                onOpenPostkortetApp = {
                    // Opens the postcards app, or its download link when it is not installed
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Launched in the view lifecycle scope, so the coroutine is cancelled if
                        // the view is destroyed before it runs.
                        openAppDownload("dk.post.postkortet", "https://links.example/download3")
                    }
                },
                onSendFreeGoods = vm::onProductSelected,
                onOpenCustomer = vm::onProductInfoClicked,
                onDismissError = vm::onDismissDialog,
                onDismissInAppMessage = vm::onInAppMessageDismissed
            )
        }
    }

    private fun openProductFlow() {
        startActivity(OstProductActivity.create(requireContext()))
    }

    private fun openCart() {
        startActivity(OstCheckoutFlowActivity.create(requireContext()))
    }

    private fun openHistory() {
        startActivity(OstDkOrderActivity.create(requireContext()))
    }

    /**
     * The cart id comes straight from the list's contact-support callback and is passed through
     * unchanged.
     */
    private fun openLetterCode(cartId: String) {
        startActivity(OstSeLetterCodeActivity.create(requireContext(), cartId))
    }

    private fun openAppDownload(appId: String, deepLink: String) {
        // A null launch intent means the package has no launchable activity visible to this app,
        // so installed is false.
        val installed = requireContext().packageManager.getLaunchIntentForPackage(appId) != null
        AnalyticsTracker.log(AnalyticsEvent.ToolsPostcardsApp) {
            putString("installed", installed.toString())
        }
        // The link opens whatever the installed value is; the flag only goes into the analytics
        // event as "true" or "false".
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(deepLink)
        requireContext().startActivity(intent)
    }

    companion object {
        fun create(): ProductListFragment = ProductListFragment()
    }
}
