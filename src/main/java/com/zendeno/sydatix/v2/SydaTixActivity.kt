package com.zendeno.sydatix.v2

import app.analytics2.RelocationAnalytics
import app.analytics2.TrackingAnalytics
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
import com.zendeno.FragmentFactory
import com.zendeno.common.analytics.CancellationSource
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.relocate.RelocateParcelActivity
import app.core.IntentUtils
import core.enableEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import sydatix.debug.SydaTixDebugScaffold
import app.errorreporting.ErrorReporter
import javax.inject.Inject
import app.core2.LocationPermissions
import logging.ErrorLogger
import sydatix.navigation.SydaTixNavigation
import app.resources2.StringIds
import systembars.rememberSystemBarController
import theme.LocalThemeColors
import app.ui.compose.ZendeNoTheme
import ui.RouteFormatter
import util.copyToClipboard

@AndroidEntryPoint
@SuppressLint("CommitTransaction")
class SydaTixActivity : BaseSydaTixActivity() {

    companion object {
        /**
         * The extra key must match the one read in sydaTixIntentData.
         */
        fun createIntent(context: Context, sydaTixIntentData: SydaTixIntentData): Intent {
            return Intent(context, SydaTixActivity::class.java).apply {
                putExtra("extra_sydatix_data", sydaTixIntentData)
            }
        }
    }

    @Inject
    lateinit var navigator: FragmentFactory

    private val sydaTixIntentData: SydaTixIntentData by lazy {
        // API 33 added the typed getParcelableExtra overload; older releases only offer the
        // untyped one, so the result is cast and yields null on a type mismatch.
        val parcelableExtra: SydaTixIntentData? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("extra_sydatix_data", SydaTixIntentData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_sydatix_data") as? SydaTixIntentData
        }
        // A missing extra, or one of another type on the pre-33 path, throws here on first access,
        // which happens during the first composition in onCreate.
        parcelableExtra!!
    }

    /**
     * Both launchers are registered at construction, as the Activity Result API requires before
     * the activity reaches STARTED; their results are ignored.
     */
    private val bluetoothEnableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }

    private val intentSenderLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    @Composable
    private fun SydaTixContent(navController: NavHostController) {
        // Keyed on Unit, so the exit log fires once per composition lifetime rather than on every
        // navigation change.
        DisposableEffect(key1 = Unit) {
            onDispose {
                // Runs when the content leaves composition, so the route logged is the last
                // destination shown; RouteFormatter receives null when there is no current
                // destination.
                val route = navController.currentDestination?.route.let { RouteFormatter.format(it) }

                ErrorLogger.log("Sydatix log exit $route")
                SydaTixAnalytics.logExit(route)
            }
        }
        SydaTixNavigation.sydaTixNavGraph(
            navHostController = navController,
            onCloseFlow = { onBackPressed() },
            onParcelDoesNotFitClick = {
                startActivity(
                    navigator.cancellationIntent(
                        context = this@SydaTixActivity,
                        itemId = sydaTixIntentData.itemId,
                        cancellationSource = CancellationSource.ParcelDidNotFit
                    )
                )
                finish()
            },
            onFinishActivity = { finish() },
            onEnableBluetooth = {
                val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                bluetoothEnableLauncher.launch(intent)
            },
            onRequestLocationPermission = {
                LocationPermissions.requestLocationSettings(this) { intentSender ->
                    intentSenderLauncher.launch(intentSender)
                }
            },
            sydaTixIntentData = sydaTixIntentData,
            onRelocateParcelClicked = ::onChangePickupLocation,
            onCallCustomerService = ::onSupportClicked,
            onCopyCustomerServiceNumber = ::onSupportLongClicked
        )
    }

    private fun onChangePickupLocation() {
        RelocationAnalytics.trackRelocateParcelInit()
        startActivity(
            RelocateParcelActivity.createIntent(
                context = this@SydaTixActivity,
                itemId = sydaTixIntentData.itemId,
                distributionPointType = TrackingAnalytics.DistributionPointType.MyBox
            )
        )
    }

    private fun onSupportClicked(phoneNumber: String, callCustomerServiceLocation: SydaTixAnalytics.CallCustomerServiceLocation) {
        SydaTixAnalytics.logCustomerServiceCall(callCustomerServiceLocation)

        // Devices without a dialer throw ActivityNotFoundException; it is reported instead of
        // crashing the flow.
        try {
            startActivity(IntentUtils.createDialIntent(phoneNumber))
        } catch (exception: ActivityNotFoundException) {
            ErrorReporter.reportWithDetails(
                exception,
                "Failed to open phone app"
            )
        }
    }

    /**
     * A long press copies the number instead of dialing, but is counted as the same customer
     * service call event.
     */
    private fun onSupportLongClicked(phoneNumber: String, callCustomerServiceLocation: SydaTixAnalytics.CallCustomerServiceLocation) {
        SydaTixAnalytics.logCustomerServiceCall(callCustomerServiceLocation)

        val label = getString(StringIds.swip_box_customer_service_toast)

        copyToClipboard(
            context = this,
            label = label,
            value = phoneNumber,
        )

        Toast.makeText(
            this,
            getString(StringIds.copied_to_clipboard, phoneNumber),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        setContent {
            ZendeNoTheme {
                val navController = rememberNavController()

                val systemBarController = rememberSystemBarController()
                val colors = LocalThemeColors.current
                val darkTheme = isSystemInDarkTheme()

                // Keyed on Unit, so bar colours are set once and are not refreshed if the theme
                // changes while composed.
                LaunchedEffect(Unit) {
                    systemBarController.setSystemBarsColor(
                        color = colors.systemBarColor,
                    )
                    systemBarController.setNavigationBarColor(
                        color = colors.systemBarColor,
                        darkIcons = !darkTheme,
                    )
                }

                // Mock data wraps the same content in the debug scaffold; both branches share one
                // nav controller.
                if (sydaTixIntentData.shouldMock) {
                    SydaTixDebugScaffold.Content {
                        SydaTixContent(navController)
                    }
                } else {
                    SydaTixContent(navController = navController)
                }
            }
        }
    }
}
