/*
 * Hosts a multi-screen Compose flow for one shipment. onCreate hands the shipment id and flag from
 * the launching intent to the injected JalraVexStateHolder, then applies any saved state on top.
 * It renders JalraVexNavigation, wiring its callbacks to back-stack pops, the drop-off map,
 * external links and finish. Each back-stack change recolours the system bars through
 * isPackingInstructionsLightMode. onSaveInstanceState writes the holder's state back into the
 * bundle for the next onCreate.
 */
package com.zendeno.jalravex.flow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.rememberNavController
import app.ui.compose.AppTheme
import app.ui.compose.LocalAppColors
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.Navigator
import com.zendeno.data.DropOffData
import com.zendeno.data.ShipmentId
import com.zendeno.jalravex.repository.JalraVexStateHolder
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import androidx.compose.foundation.layout.systemBarsPadding

/**
 * The return pickup booking flow of one shipment: the screens of [JalraVexNavigation], which
 * share the shipment and the loaded return tree through [JalraVexStateHolder].
 */
class JalraVexFlowActivity : Hilt_JalraVexFlowActivity() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var jalraVexStateHolder: JalraVexStateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The intent names the shipment; a saved state (process death) brings back the loaded tree
        // and the selected instruction as well.
        jalraVexStateHolder.tryToSaveShipment(
            shipmentId = ShipmentId(intent.getStringExtra(KEY_SHIPMENT_ID)!!),
            isIndividual = intent.getBooleanExtra(KEY_JALLEVAN_SEND_RETURN_ENABLED, false),
        )
        // This runs after tryToSaveShipment, so a restored State is applied last and the intent
        // only supplies the starting shipment.
        savedInstanceState?.getParcelable<JalraVexStateHolder.State>(KEY_SAVED_STATE)?.let(jalraVexStateHolder::restore)
        // Read once here. When the extra is absent, openMap below does nothing.
        val dropOffData = intent.getParcelableExtra<DropOffData>(KEY_DROP_OFF_DATA)
        setContent {
            AppTheme {
                val systemBarController = rememberSystemUiController()
                val navController = rememberNavController()
                val isDarkTheme = isSystemInDarkTheme()
                // Keyed on the theme as well, so switching dark mode restarts the collector and
                // recomputes the icon mode for the current entry.
                LaunchedEffect(navController, isDarkTheme) {
                    navController.currentBackStackEntryFlow.collect { entry: NavBackStackEntry ->
                        systemBarController.setSystemBarsColor(Color.Transparent, entry.isPackingInstructionsLightMode(isDarkTheme))
                    }
                }
                // systemBarsPadding keeps content clear of the bars, which edge-to-edge drawing
                // and transparent bar colours would otherwise overlap.
                Surface(
                    modifier = Modifier.fillMaxSize().systemBarsPadding(),
                    color = LocalAppColors.current.background,
                ) {
                    JalraVexNavigation(
                        navController = navController,
                        navigationIconClicked = {
                            if (navController.popBackStack().not()) {
                                finish()
                            }
                        },
                        openMap = {
                            dropOffData?.let { startActivity(navigator.dropOffActivityIntent(this, it)) }
                        },
                        linkClicked = { uri: Uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) },
                        exitFlow = ::finish,
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This is written before super so the holder's state goes into the same bundle that
        // onCreate later reads under KEY_SAVED_STATE.
        outState.putParcelable(KEY_SAVED_STATE, jalraVexStateHolder.toState())
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_SHIPMENT_ID = "shipmentId"
        private const val KEY_DROP_OFF_DATA = "dropOffData"
        private const val KEY_JALLEVAN_SEND_RETURN_ENABLED = "isJalleVanSendReturnEnabled"
        private const val KEY_SAVED_STATE = "saved_jalravex_state"

        fun createIntent(
            context: Context,
            shipmentId: String,
            dropOffData: DropOffData?,
            isJalleVanSendReturnEnabled: Boolean,
        ): Intent = Intent(context, JalraVexFlowActivity::class.java)
            .putExtra(KEY_SHIPMENT_ID, shipmentId)
            .putExtra(KEY_DROP_OFF_DATA, dropOffData)
            .putExtra(KEY_JALLEVAN_SEND_RETURN_ENABLED, isJalleVanSendReturnEnabled)
    }
}

/**
 * The result is passed as the darkIcons argument of setSystemBarsColor. It is true only on
 * PackingInstructions with a light theme. For example, in dark theme the result is false, and any
 * route that fromRoute cannot match yields null and also false.
 */
internal fun NavBackStackEntry.isPackingInstructionsLightMode(isDarkMode: Boolean): Boolean {
    return when (JalraVexScreen.fromRoute(destination.route)) {
        JalraVexScreen.PackingInstructions -> !isDarkMode
        JalraVexScreen.LoadJalraVexData,
        JalraVexScreen.ReturnInstructions,
        JalraVexScreen.TimeSlotSelection,
        JalraVexScreen.ConfirmBooking,
        JalraVexScreen.PerformBooking,
        null -> false
    }
}
