package com.zendeno.ost.alnovio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import analytics.CheckoutTracker
import com.zendeno.Filter
import com.zendeno.FragmentFactory
import com.zendeno.MapFilter
import com.zendeno.ServicePointFilter
import com.zendeno.data.FindZendeNoLocationData
import app.core.StatusBarUtils
import app.core.ViewExtensions
import dagger.hilt.android.AndroidEntryPoint
import ost.helpers.DocumentUtils
import javax.inject.Inject
import locations.LocationSearch
import alnovio.PackageType
import alnovio.PrintingStateHolder
import printing.addPrintingNavigation
import app.settings3.SettingsStore
import theme.LocalAppColors
import app.ui.compose.ZendeNoTheme

@AndroidEntryPoint
class OstSePrintingActivity : Hilt_OstSePrintingActivity() {

    @Inject lateinit var stateHolder: PrintingStateHolder
    @Inject lateinit var commonPreferences: SettingsStore
    @Inject lateinit var navigator: FragmentFactory

    /**
     * Lazy, so the extra is read only once the intent is available; a missing extra throws, so the
     * activity must be started through createIntent.
     */
    private val cartId: String by lazy {
        intent.getStringExtra(EXTRA_CART_ID)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the state stored by onSaveInstanceState
        if (savedInstanceState != null) {
            (savedInstanceState.get(SAVED_STATE) as OstSePrintingState?)?.let { state ->
                stateHolder.setState(state)
            }
        }

        StatusBarUtils.disableLightStatusBar(this)
        ViewExtensions.enableEdgeToEdge(this)

        // Set on every creation, including after restore, so the holder always matches the cart of
        // the launching intent.
        stateHolder.setCartId(cartId)
        setContent {
            ZendeNoTheme {
                val navController = rememberNavController()
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalAppColors.current.background,
                ) {
                    // Each destination reaches outside Compose through these callbacks, keeping
                    // the graph free of activity references.
                    navController.addPrintingNavigation(
                        navigateToPdf = { uri ->
                            DocumentUtils.openPdf(this, uri)
                        },
                        navigateToWebsitePrintOptions = { uri ->
                            startActivity(
                                Intent(Intent.ACTION_VIEW, uri),
                            )
                        },
                        navigateToTutorial = { isPackageOutsideEu ->
                            startActivity(
                                OstSePrintingTutorialActivity.createIntent(
                                    context = this,
                                    packageType = if (isPackageOutsideEu) {
                                        PackageType.PackageOutsideEu
                                    } else {
                                        PackageType.Package
                                    },
                                ),
                            )
                        },
                        navigateToServicePoints = {
                            CheckoutTracker.trackLocateNearest()
                            startActivity(
                                navigator.findZendeNoLocationsIntent(
                                    context = this,
                                    origin = LocationSearch.LocationOrigin.Ost,
                                    data = FindZendeNoLocationData.FixedFilter(
                                        filter = MapFilter(
                                            ServicePointFilter.create(
                                                userProfile = commonPreferences.getUserProfile(),
                                                disableForProductList = false,
                                                hiddenFilterKeys = setOf(Filter.Hidden.NoDeliveryPoints),
                                            ),
                                        ),
                                    ),
                                ),
                            )
                        },
                        closeAlnoVio = {
                            finish()
                        },
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current state is written before super so the restore in onCreate can read it back
        // under the same key after process death.
        outState.putParcelable(SAVED_STATE, stateHolder.state.value)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val EXTRA_CART_ID = "extra_cart_id"
        private const val SAVED_STATE = "saved_ost_se_printing_state"

        fun createIntent(context: Context, cartId: String): Intent {
            return Intent(context, OstSePrintingActivity::class.java)
                .putExtra(EXTRA_CART_ID, cartId)
        }
    }
}
