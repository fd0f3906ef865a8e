/*
 * Hosts a Compose navigation flow for one shipment, launched through the intent built by
 * createIntent. onCreate reads the shipment id, the preselected service point and an optional
 * service point id from that intent and initializes the injected FlexStateHolder with them. If the
 * activity is being recreated, it then restores the flow and analytics states from the saved
 * bundle. onSaveInstanceState writes both states back under the same keys. The flow ends either
 * through finish or through finishWithTrigger, which also hands the caller a result flag.
 */
package com.zendeno.flex.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.data.ShipmentId
import com.zendeno.flex.analytics.FlexAnalyticsStateHolder
import com.zendeno.flex.apidata.FlexStateHolder
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.systemBarsPadding
import javax.inject.Inject
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import app.flex.FlexNavigation
import app.flex.FlexStepSkipper
import app.ui.compose.AppTheme
import app.ui.compose.LocalAppColors

class FlexActivity : Hilt_FlexActivity() {

    @Inject
    lateinit var orderService: PreferencesRepository

    @Inject
    lateinit var flexStateHolder: FlexStateHolder

    @Inject
    lateinit var settingsStore: CommonPreferences

    @Inject
    lateinit var flexAnalyticsStateHolder: FlexAnalyticsStateHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The shipment id and preselected service point are required: `!!` throws
        // NullPointerException if either extra is absent. The service point id may be null.
        flexStateHolder.initialize(
            shipmentId = ShipmentId(intent.getStringExtra(KEY_SHIPMENT_ID)!!),
            preselectedServicePoint = intent.getStringExtra(KEY_PRESELECTED_SERVICE_POINT)!!,
            servicePointInfo = intent.getStringExtra(KEY_PRESELECTED_SERVICE_POINT_ID)
        )
        // This runs after initialize, so on recreation the saved state replaces the freshly
        // initialized one. The cast expects the parcelable written by onSaveInstanceState.
        if (savedInstanceState != null) {
            savedInstanceState.get(KEY_SAVED_FLEX_STATE)?.let {
                flexStateHolder.restoreState(it as FlexStateHolder.State)
            }
        }
        // The analytics state is restored the same way, but only when the bundle holds an entry
        // under its own key.
        if (savedInstanceState != null) {
            savedInstanceState.get(KEY_SAVED_FLEX_ANALYTICS_STATE)?.let {
                flexAnalyticsStateHolder.applyState(it as FlexAnalyticsStateHolder.State)
            }
        }
        setContent {
            AppTheme {
                val systemBarController = rememberSystemUiController()
                val navController = rememberNavController()
                val isDarkTheme = isSystemInDarkTheme()
                // The effect restarts whenever the nav controller or the dark theme flag changes.
                // It recomputes the system bar content appearance for each back stack entry the
                // flow emits.
                LaunchedEffect(navController, isDarkTheme) {
                    navController.currentBackStackEntryFlow.collect { currentBackStackEntry ->
                        val useDarkSystemBarContentAppearance =
                            FlexStepSkipper.shouldSkipStep(
                                currentBackStackEntry,
                                isDarkTheme,
                            )
                        // The bars stay transparent because of enableEdgeToEdge, so only the
                        // appearance of their content changes from one destination to the next.
                        systemBarController.setSystemBarsColor(Color.Transparent, useDarkSystemBarContentAppearance)
                    }
                }

                // systemBarsPadding keeps the content from being drawn under the transparent
                // system bars.
                Surface(
                    modifier = Modifier.fillMaxSize().systemBarsPadding(),
                    color = LocalAppColors.current.background,
                ) {
                    FlexNavigation(
                        navController = navController,
                        onNavigationIconClicked = {
                            if (navController.popBackStack().not()) {
                                // popBackStack returns false when there is nothing left to pop, so
                                // pressing the navigation icon on the first destination closes the
                                // activity.
                                finish()
                            }
                        },
                        exitFlow = {
                            finish()
                        },
                        exitFlowAndTriggerDorvelixPrompt = {
                        finishWithTrigger()
                    })
                }
            }
        }
    }

    /**
     * Both states are stored as parcelables under the keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_SAVED_FLEX_STATE, flexStateHolder.state)
        outState.putParcelable(KEY_SAVED_FLEX_ANALYTICS_STATE, flexAnalyticsStateHolder.toState())
        super.onSaveInstanceState(outState)
    }

    /**
     * The caller receives RESULT_OK with this extra set to true. A plain finish sets no result, so
     * the caller gets the platform default of RESULT_CANCELED.
     */
    private fun finishWithTrigger() {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(RESULT_TRIGGER_DORVELIX_PROMPT, true)
        )
        finish()
    }

    companion object {
        private const val KEY_SHIPMENT_ID = "shipmentId"
        private const val KEY_PRESELECTED_SERVICE_POINT = "preselected_service_point"
        private const val KEY_PRESELECTED_SERVICE_POINT_ID = "preselected_service_point_id"
        /**
         * This key is public so that the launching screen can read the flag from the returned
         * intent.
         */
        const val RESULT_TRIGGER_DORVELIX_PROMPT = "result_trigger_dorvelix_prompt"
        const val KEY_SAVED_FLEX_STATE = "saved_flex_state"
        const val KEY_SAVED_FLEX_ANALYTICS_STATE = "saved_flex_analytics_state"

        /**
         * The keys used here must match the ones onCreate reads. The service point id extra is put
         * even when it is null.
         */
        fun createIntent(
            context: Context,
            shipmentId: String,
            preselectedServicePoint: String,
            preselectedServicePointId: String?
        ) =
            Intent(context, FlexActivity::class.java)
                .putExtra(KEY_SHIPMENT_ID, shipmentId)
                .putExtra(KEY_PRESELECTED_SERVICE_POINT, preselectedServicePoint)
                .putExtra(KEY_PRESELECTED_SERVICE_POINT_ID, preselectedServicePointId)
    }
}
