/*
 * Hosts the Compose relocate-parcel flow for one item, whose id and analytics type come from
 * intent extras written by createIntent. On each creation the injected state holder is set up with
 * those values and then given any state saved in onSaveInstanceState. This lets the flow's state
 * survive recreation. Opening a map logs analytics when the type allows and starts a map details
 * screen through the navigator.
 */
package com.zendeno.sydatix.relocate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.Navigator
import com.zendeno.data.ItemId
import com.zendeno.data.MapDetailsInput
import com.zendeno.sydatix.relocate.repository.RelocateParcelState
import com.zendeno.sydatix.relocate.repository.RelocateParcelStateHolder
import com.zendeno.sydatix.relocate.ui.RelocateLocationTypes
import javax.inject.Inject

class RelocateParcelActivity : BaseRelocateParcelActivity() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var relocateParcelStateHolder: RelocateParcelStateHolder

    /**
     * Lazy, so the intent is read only once the activity has it; a missing extra throws, so start
     * this activity through createIntent.
     */
    private val itemId: ItemId by lazy { ItemId(intent.getStringExtra(EXTRA_ITEM_ID)!!) }
    private val analyticsType: TrackingAnalytics.AnalyticsDistributionPointType by lazy {
        intent.getSerializableExtra(EXTRA_ANALYTICS_TYPE)!! as TrackingAnalytics.AnalyticsDistributionPointType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdge()
        // init runs before restoreState, so any saved state is applied after the holder is set up
        // for this item.
        relocateParcelStateHolder.init(itemId, analyticsType)
        (savedInstanceState?.get(SAVED_RELOCATE_PARCEL_STATE) as RelocateParcelState?)?.let {
            relocateParcelStateHolder.restoreState(it)
        }

        setContent {
            ZendeNoTheme {
                val systemBarController: SystemUiController = rememberSystemUiController()
                val navController: NavHostController = rememberNavController()
                // Sets the status bar to transparent with light icons after each successful
                // composition; false is the darkIcons argument.
                SideEffect { systemBarController.setStatusBarColor(Color.Transparent, false) }
                RelocateParcelNavigation(
                    navController = navController,
                    onNavigationIconClicked = { if (!navController.popBackStack()) finish() },
                    onCloseClicked = { finish() },
                    navigateToMap = { servicePointId, countryCode ->
                        RelocateLocationTypes.locationTypeOf(analyticsType)
                            ?.let { MapAnalytics.logLocationDetails(MapAnalytics.LocationDetailsLocation.Relocate, it) }
                        startActivity(navigator.mapDetailsIntent(this, MapDetailsInput.ServicePoint(servicePointId, countryCode)))
                    },
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the holder's current state under the key that onCreate reads back on recreation.
        outState.putParcelable(SAVED_RELOCATE_PARCEL_STATE, relocateParcelStateHolder.stateFlow.value)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_ANALYTICS_TYPE = "extra_analytics_type"
        private const val SAVED_RELOCATE_PARCEL_STATE = "saved_relocate_parcel_state"

        fun createIntent(
            context: Context,
            itemId: ItemId,
            analyticsType: TrackingAnalytics.AnalyticsDistributionPointType,
        ): Intent = Intent(context, RelocateParcelActivity::class.java).apply {
            putExtra(EXTRA_ITEM_ID, itemId.id)
            // Written as a Serializable extra to match the getSerializableExtra read in
            // analyticsType.
            putExtra(EXTRA_ANALYTICS_TYPE, analyticsType)
        }
    }
}
