/*
 * Hosts a Compose printing flow for one cart, whose id arrives as an Intent extra and is handed to
 * the injected state holder. The holder's current state is written to the saved-instance bundle
 * and read back in onCreate before the cart id is set, so it survives recreation.
 * OstSePrintingNavigation drives the UI and reports user actions through callbacks. This activity
 * turns each callback into a platform action: opening a PDF, viewing a URI, starting a tutorial
 * activity, opening a service-point map, or finishing.
 */
package com.zendeno.ost.alnovio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.core.SupportedCountry
import com.zendeno.Filter
import com.zendeno.MapFilter
import com.zendeno.Navigator
import com.zendeno.ServicePointFilter
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.utils.openPdfUri
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OstSePrintingActivity : Hilt_OstSePrintingActivity() {

    @Inject lateinit var stateHolder: OstSePrintingStateHolder
    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var navigator: Navigator

    /**
     * Read lazily because the intent is only usable once the activity is created. The extra is
     * required: without it, the !! throws a NullPointerException on first access in onCreate.
     */
    private val cartId: String by lazy {
        intent.getStringExtra(EXTRA_CART_ID)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore the state stored by onSaveInstanceState
        if (savedInstanceState != null) {
            (savedInstanceState.get(SAVED_STATE) as OstSePrintingState?)?.let { state ->
                stateHolder.restoreState(state)
            }
        }

        applyEdgeToEdge()

        // Runs after any restore, so the cart id from the intent is set on the holder whether or
        // not a saved state was applied.
        stateHolder.setCartId(cartId)
        setContent {
            ZendeNoTheme {
                val navController = rememberNavController()
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalColors.current.backgroundPrimary,
                ) {
                    // The service-point callback logs an analytics event before opening the
                    // locations screen. That screen uses a fixed filter for the stored country
                    // with NoDeliveryPoints forced active. SupportedCountry.valueOf throws
                    // IllegalArgumentException if the stored country's name has no matching
                    // constant.
                    OstSePrintingNavigation(
                        navController = navController,
                        onPrintClicked = { uri ->
                            openPdfUri(uri)
                        },
                        onSaveToGooglePlayClicked = { uri ->
                            startActivity(
                                Intent(Intent.ACTION_VIEW, uri),
                            )
                        },
                        onHowToSendClicked = { isPackageOutsideEu ->
                            startActivity(
                                OstSePrintingTutorialActivity.newIntent(
                                    context = this,
                                    tutorialType = if (isPackageOutsideEu) {
                                        // The flag from the navigation picks the tutorial: true
                                        // gives PackageOutsideEu, false gives Package.
                                        OstSeTutorialType.PackageOutsideEu
                                    } else {
                                        OstSeTutorialType.Package
                                    },
                                ),
                            )
                        },
                        onFindNearbyServicePointsClicked = {
                            OstFlurryUtils.logOrderDetailsLocateNearest()
                            startActivity(
                                navigator.findZendeNoLocationsIntent(
                                    context = this,
                                    origin = MapAnalytics.LocationsViewLoadOrigin.Ost,
                                    findZendeNoLocationData = FindZendeNoLocationData.FixedFilter(
                                        mapFilter = MapFilter(
                                            ServicePointFilter.create(
                                                country = SupportedCountry.valueOf(commonPreferences.country.name),
                                                forceActiveFilter = setOf(Filter.Hidden.NoDeliveryPoints),
                                            ),
                                        ),
                                    ),
                                ),
                            )
                        },
                        exitFlow = {
                            finish()
                        },
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the holder's latest state value before calling super. It travels in the bundle
        // that onCreate casts back to OstSePrintingState under the same key.
        outState.putParcelable(SAVED_STATE, stateHolder.stateFlow.value)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val EXTRA_CART_ID = "extra_cart_id"
        /**
         * Key shared by onSaveInstanceState and the restore in onCreate; both sides must use the
         * same value.
         */
        private const val SAVED_STATE = "saved_ost_se_printing_state"

        /**
         * Builds the launch intent with the cart id extra that cartId later reads with !!. An
         * intent lacking it makes onCreate crash.
         */
        fun createIntent(context: Context, cartId: String): Intent {
            return Intent(context, OstSePrintingActivity::class.java)
                .putExtra(EXTRA_CART_ID, cartId)
        }
    }
}
