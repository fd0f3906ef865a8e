/*
 * Hosts the order screens in Compose and connects them to other activities and a location map. It
 * is launched either plainly through createIntent or from checkout through createCheckoutIntent,
 * whose cart id, checkout flag and optional message onCreate reads to seed the injected state
 * holder and show a snackbar. The holder's current state goes into the bundle in
 * onSaveInstanceState and is restored in onCreate after the intent's order is set, so on
 * recreation the saved state overrides the intent. Callbacks handed to OstDkOrderNavigation open
 * PDFs, tutorials, letter and Pakkeboks code screens, external URIs and a map whose filter
 * buildFilter derives from place capabilities.
 */
package com.zendeno.ost.orders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.core.SupportedCountry
import com.zendeno.JalleVanFilter
import com.zendeno.MailBoxFilter
import com.zendeno.MapFilter
import com.zendeno.Navigator
import com.zendeno.ServicePointFilter
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.views.AnimationResIds
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.ost.data.Capabilities.PlaceCapability
import com.zendeno.ost.orderconfirmation.dk.dialogs.LetterCodeActivity
import com.zendeno.ost.orderconfirmation.dk.dialogs.PakkeboksCodeActivity
import com.zendeno.ost.tutorial.OstDkTutorialActivity
import com.zendeno.ost.utils.openPdfUri
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills the lateinit fields during super.onCreate, so nothing in onCreate may read them
 * before that call.
 */
@AndroidEntryPoint
class OstDkOrderActivity : Hilt_OstDkOrderActivity() {

    /**
     * Its current state value is parcelled under SAVED_STATE and later cast back to
     * OstDkOrderState, so it has to stay that type.
     */
    @Inject
    internal lateinit var stateHolder: OstDkOrderStateHolder

    @Inject
    lateinit var navigator: Navigator

    /**
     * Read only by buildFilter, to get the country for the map filters.
     */
    @Inject
    lateinit var commonPreferences: CommonPreferences

    override fun finish() {
        super.finish()
        // Set after super.finish so that closing the screen uses the same short fades as opening
        // it.
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimationResIds.fade_in_short, AnimationResIds.fade_out_short)

        // Intents from createIntent carry no extras, so this is false and the message is null for
        // them.
        val openedFromCheckout = intent.getBooleanExtra(EXTRA_OPENED_FROM_CHECKOUT, false)
        val checkoutSnackbarMessage = intent.getStringExtra(EXTRA_SNACKBAR_MESSAGE)

        if (openedFromCheckout) {
            // Any intent with the checkout flag must carry a cart id; createCheckoutIntent always
            // sets both, and a missing id throws here.
            val cartId: String = intent.getStringExtra(EXTRA_CART_ID)!!
            stateHolder.setOrder(cartId, true)
        }

        // Runs after setOrder, so a recreated activity keeps its saved state instead of the order
        // from the intent.
        if (savedInstanceState != null) {
            @Suppress("DEPRECATION")
            val savedState = savedInstanceState.get(SAVED_STATE) as OstDkOrderState?
            if (savedState != null) {
                stateHolder.restoreState(savedState)
            }
        }

        // The order list logs its screen view and history view itself when shown.
        applyEdgeToEdge()

        setContent {
            ZendeNoTheme {
                val navController = rememberNavController()
                // Remembered so the same host, and any snackbar it is showing, survives
                // recomposition.
                val snackbarHostState = remember { SnackbarHostState() }

                // Shows the message handed over from checkout
                LaunchedEffect(checkoutSnackbarMessage) {
                    // A checkout launch with null text also lands here, so no snackbar is shown.
                    if (checkoutSnackbarMessage != null) {
                        snackbarHostState.showSnackbar(checkoutSnackbarMessage)
                    }
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalColors.current.backgroundPrimary)
                ) {
                    // Arguments are positional, so their order has to follow the parameter order
                    // of OstDkOrderNavigation; swapping two callbacks of the same type would not
                    // fail to compile.
                    OstDkOrderNavigation(
                        navController,
                        { finish() },
                        openedFromCheckout,
                        { uri -> openPdfUri(uri) },
                        { type ->
                            startActivity(OstDkTutorialActivity.createIntent(this@OstDkOrderActivity, type))
                        },
                        { codes ->
                            startActivity(LetterCodeActivity.createIntent(this@OstDkOrderActivity, codes))
                        },
                        { pakkeboksInfo ->
                            startActivity(PakkeboksCodeActivity.newIntent(this@OstDkOrderActivity, pakkeboksInfo))
                        },
                        { uri -> openPdfUri(uri) },
                        { placeCapabilities ->
                            startActivity(
                                navigator.findZendeNoLocationsIntent(
                                    this@OstDkOrderActivity,
                                    MapAnalytics.LocationsViewLoadOrigin.Ost,
                                    buildFilter(placeCapabilities)
                                )
                            )
                        },
                        { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                    )
                    // Declared after the navigation content in the Box so it draws on top, and
                    // padded to stay above the navigation bar and the keyboard.
                    SnackbarHost(
                        hostState = snackbarHostState,
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .navigationBarsPadding()
                            .imePadding(),
                        snackbar = { snackbarData -> Snackbar(snackbarData) }
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a snapshot of the holder's state before the superclass saves its own, matching
        // the key read back in onCreate.
        outState.putParcelable(SAVED_STATE, stateHolder.getStateFlow().value)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val SAVED_STATE: String = "saved_state"

        private const val EXTRA_CART_ID: String = "extra_cart_id"

        private const val EXTRA_OPENED_FROM_CHECKOUT: String = "extra_opened_from_checkout"

        private const val EXTRA_SNACKBAR_MESSAGE: String = "extra_snackbar_message"

        fun createIntent(context: Context): Intent =
            Intent(context, OstDkOrderActivity::class.java)

        /**
         * A null text is stored as a null extra, which onCreate treats as no snackbar.
         */
        fun createCheckoutIntent(context: Context, cartId: String, text: String?): Intent {
            val intent = Intent(context, OstDkOrderActivity::class.java)
            intent.putExtra(EXTRA_CART_ID, cartId)
            intent.putExtra(EXTRA_OPENED_FROM_CHECKOUT, true)
            intent.putExtra(EXTRA_SNACKBAR_MESSAGE, text)
            return intent
        }

    }

    // Map filter matching the kinds of places the order can be delivered to
    private fun buildFilter(typedCapabilities: Set<PlaceCapability>): FindZendeNoLocationData {
        // Branches are checked in order, so a set with SERVICEPOINT, MAILBOX and PAKKEBOKS matches
        // the first branch and gets no JalleVan filter.
        return when {
            typedCapabilities.contains(PlaceCapability.SERVICEPOINT) && typedCapabilities.contains(PlaceCapability.MAILBOX) -> {
                // The preference country is mapped to SupportedCountry by enum name; valueOf
                // throws if no constant has that name.
                val country = SupportedCountry.valueOf(commonPreferences.country.name)
                FindZendeNoLocationData.FixedFilter(
                    MapFilter(
                        servicePointFilter = ServicePointFilter.create(
                            country = country,
                        ),
                        mailBoxFilter = MailBoxFilter.create(
                            country = country,
                        )
                    )
                )
            }

            // The built JalleVanFilter takes no hidden filters (the map checks only shown ones), so
            // the map lists all parcel boxes here, not only Pakkeboks locations.
            typedCapabilities.contains(PlaceCapability.SERVICEPOINT) && typedCapabilities.contains(PlaceCapability.PAKKEBOKS) -> {
                val country = SupportedCountry.valueOf(commonPreferences.country.name)
                FindZendeNoLocationData.FixedFilter(
                    MapFilter(
                        servicePointFilter = ServicePointFilter.create(
                            country = country,
                        ),
                        // The parcel boxes (pakkeboks) are the JalleVan layer of the map.
                        jalleVanFilter = JalleVanFilter.create(
                            country = country,
                        )
                    )
                )
            }

            // Reached for SERVICEPOINT without MAILBOX or PAKKEBOKS, for example the set
            // {SERVICEPOINT}, giving a map of service points only.
            typedCapabilities.contains(PlaceCapability.SERVICEPOINT) -> {
                FindZendeNoLocationData.FixedFilter(
                    mapFilter = MapFilter(
                        servicePointFilter = ServicePointFilter.create(
                            country = SupportedCountry.valueOf(commonPreferences.country.name),
                        )
                    )
                )
            }

            else -> {
                // Any set without SERVICEPOINT, including an empty set or {MAILBOX} alone, opens
                // the map with its default filter.
                FindZendeNoLocationData.Default
            }
        }
    }
}
