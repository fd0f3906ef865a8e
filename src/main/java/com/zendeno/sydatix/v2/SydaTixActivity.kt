/*
 * Hosts the SydaTix Compose navigation flow and turns its callbacks into platform actions. The
 * activity reads a SydaTixIntentData parcel from the intent that createIntent builds, then renders
 * SydaTixNavigation inside ZendeNoTheme. Callbacks from the flow start other activities, launch
 * Bluetooth or location enable requests through result launchers registered up front, dial or copy
 * a support number, or finish the activity. The intent data is read lazily on first use, so
 * launching without createIntent fails at that point. When the content leaves composition, the
 * last visible route is reported as the exit point.
 */
package com.zendeno.sydatix.v2

import com.zendeno.common.analytics.RelocateParcelAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.zendeno.Navigator
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.relocate.RelocateParcelActivity
import app.core.IntentUtils
import androidx.activity.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import com.zendeno.sydatix.v2.debug.DebugScaffold
import com.zendeno.common.errorreporting.ErrorReporting
import javax.inject.Inject
import com.zendeno.sydatix.common.checkLocationServicesEnabled
import com.zendeno.sydatix.v2.navigation.SydaTixNavigation
import com.zendeno.common.translations.R.string as StringIds
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.sydatix.v2.navigation.RouteFormatter
import app.util.copyToClipboard

@AndroidEntryPoint
@SuppressLint("CommitTransaction")
class SydaTixActivity : Hilt_SydaTixActivity() {

    companion object {
        /**
         * The extra key must match the one read in sydaTixIntentData.
         */
        fun createIntent(context: Context, sydaTixIntentData: SydaTixIntentData): Intent {
            return Intent(context, SydaTixActivity::class.java).apply {
                // The value goes in through the Parcelable overload of putExtra, which is why the
                // reader below can get it back with getParcelableExtra.
                putExtra("extra_sydatix_data", sydaTixIntentData)
            }
        }
    }

    @Inject
    lateinit var navigator: Navigator

    /**
     * The value is read lazily on first use, so every caller shares one instance. If the extra is
     * absent or of another type, the !! throws a NullPointerException on that first access.
     */
    private val sydaTixIntentData: SydaTixIntentData by lazy {
        // API 33 and later use the typed overload. Older versions use the untyped call with a safe
        // cast, so a wrong type yields null instead of a ClassCastException.
        val parcelableExtra: SydaTixIntentData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_sydatix_data", SydaTixIntentData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_sydatix_data") as? SydaTixIntentData
        }
        parcelableExtra!!
    }

    /**
     * Result launchers must be registered before the activity reaches STARTED, which is why they
     * are field initializers. Both result callbacks are empty, so the outcome of each request is
     * not acted on here.
     */
    private val bluetoothEnableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    private val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    @Composable
    private fun SydaTixContent(navController: NavHostController) {
        // Keyed on Unit, so the dispose block runs once, when this content leaves the composition.
        DisposableEffect(key1 = Unit) {
            onDispose {
                // The route is read at dispose time, so it is the last destination shown. It may
                // be null and is passed to RouteFormatter.format as is.
                val route = navController.currentDestination?.route.let { RouteFormatter.format(it) }

                ErrorReporting.logCrumb("Sydatix log exit $route")
                SydaTixAnalytics.logExit(route)
            }
        }
        SydaTixNavigation(
            controller = navController,
            onClose = { onBackPressed() },
            onCancelReservation = {
                startActivity(
                    navigator.jalleVanReturnCancellationIntent(
                        context = this@SydaTixActivity,
                        itemId = sydaTixIntentData.itemId.id,
                        cancellationSource = CancellationSource.ParcelDidNotFit
                    )
                )
                finish()
            },
            onExit = { finish() },
            onEnableBluetooth = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                bluetoothEnableLauncher.launch(intent)
            },
            onEnableLocation = {
                checkLocationServicesEnabled(onFailure = { intentSender ->
                    intentSenderLauncher.launch(intentSender)
                })
            },
            sydaTixIntentData = sydaTixIntentData,
            onChangePickupLocation = ::onChangePickupLocation,
            onSupportClicked = ::onSupportClicked,
            onSupportLongClicked = ::onSupportLongClicked
        )
    }

    private fun onChangePickupLocation() {
        RelocateParcelAnalytics.logRelocateParcelInit()
        startActivity(
            RelocateParcelActivity.createIntent(
                context = this@SydaTixActivity,
                itemId = sydaTixIntentData.itemId,
                analyticsType = TrackingAnalytics.AnalyticsDistributionPointType.MyBox
            )
        )
    }

    private fun onSupportClicked(phoneNumber: String, callCustomerServiceLocation: SydaTixAnalytics.CallCustomerServiceLocation) {
        SydaTixAnalytics.logCallCustomerService(callCustomerServiceLocation)

        // If no app can handle the dial intent, the exception is reported and nothing is shown to
        // the user. The analytics event above is logged either way.
        try {
            startActivity(IntentUtils.createDialIntent(phoneNumber))
        } catch (exception: ActivityNotFoundException) {
            ErrorReporting.logThrowable(
                exception,
                "Failed to open phone app"
            )
        }
    }

    private fun onSupportLongClicked(phoneNumber: String, callCustomerServiceLocation: SydaTixAnalytics.CallCustomerServiceLocation) {
        SydaTixAnalytics.logCallCustomerService(callCustomerServiceLocation)

        // This string is used only as the clipboard label. The toast text puts phoneNumber into
        // the copied_to_clipboard format string.
        val label = getString(StringIds.swip_box_customer_service_toast)

        copyToClipboard(
            label = label,
            text = phoneNumber,
        )

        Toast.makeText(
            this,
            getString(StringIds.copied_to_clipboard, phoneNumber),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is called before setContent so the content draws behind the system bars.
        enableEdgeToEdge()

        setContent {
            ZendeNoTheme {
                // The nav controller is remembered, so recompositions keep the same back stack.
                val navController = rememberNavController()

                val systemBarController = rememberSystemUiController()
                val colors = LocalColors.current
                val darkTheme = isSystemInDarkTheme()

                // The Unit key makes this run once when the content first enters composition.
                // Navigation bar icons are dark only when the system is not in dark theme.
                LaunchedEffect(Unit) {
                    systemBarController.setSystemBarsColor(
                        color = colors.backgroundPrimary,
                    )
                    systemBarController.setNavigationBarColor(
                        color = colors.backgroundPrimary,
                        darkIcons = !darkTheme,
                    )
                }

                // With shouldMock set, the same content is wrapped in DebugScaffold. Both branches
                // share one navController.
                if (sydaTixIntentData.shouldMock) {
                    DebugScaffold {
                        SydaTixContent(navController)
                    }
                } else {
                    SydaTixContent(navController = navController)
                }
            }
        }
    }
}
