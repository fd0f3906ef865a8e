package com.zendeno.sydatix.relocate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.analytics2.LocationAnalytics
import app.analytics2.TrackingAnalytics
import app.compose.setAccessibilityAction
import app.core.applyEdgeToEdge
import app.systembars.BoxReservation
import app.systembars.rememberSystemBarController
import app.tracking.RelocateParcelStore
import app.ui.compose.ZendeNoTheme
import com.zendeno.FragmentFactory
import com.zendeno.data.ItemId
import com.zendeno.data.MapDetailsInput
import com.zendeno.sydatix.relocate.repository.RelocateParcelState
import com.zendeno.sydatix.relocate.ui.RelocateLocationTypes
import sydatix.relocate.ui.RelocateParcelNavigation
import app.state.j_2
import g6.rememberNavHostController
import javax.inject.Inject
import o2.Color2

class RelocateParcelActivity : BaseRelocateParcelActivity() {

    @Inject
    lateinit var navigator: FragmentFactory

    @Inject
    lateinit var relocateParcelStateHolder: RelocateParcelStore

    /**
     * Throws if the intent lacks the item id, so start this screen only through createIntent.
     */
    private val itemId: ItemId by lazy { ItemId(intent.getStringExtra(EXTRA_ITEM_ID)!!) }
    private val analyticsType: TrackingAnalytics.DistributionPointType by lazy {
        // The extra must be a DistributionPointType written by createIntent; a missing one throws.
        intent.getSerializableExtra(EXTRA_ANALYTICS_TYPE)!! as TrackingAnalytics.DistributionPointType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdge()
        // The item is set before any restored state, so a saved state after process death
        // overrides the fresh one.
        relocateParcelStateHolder.setItem(itemId, analyticsType)
        (savedInstanceState?.get(SAVED_RELOCATE_PARCEL_STATE) as RelocateParcelState?)?.let {
            relocateParcelStateHolder.setState(it)
        }

        setContent {
            ZendeNoTheme {
                val systemBarController: BoxReservation = rememberSystemBarController()
                val navController: j_2 = rememberNavHostController()
                setAccessibilityAction { systemBarController.setColor(Color2.b.f(), false) }
                RelocateParcelNavigation(
                    navController = navController,
                    onFinished = { if (!navController.Z()) finish() },
                    onFlowCancelled = { finish() },
                    onOpenServicePoint = { servicePointId, countryCode ->
                        RelocateLocationTypes.locationTypeOf(analyticsType)
                            ?.let { LocationAnalytics.logLocationsDetails(LocationAnalytics.LocationScreen.Relocate, it) }
                        startActivity(navigator.mapDetailsIntent(this, MapDetailsInput.ServicePoint(servicePointId, countryCode)))
                    },
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The current state is written before the super call so it is restored in onCreate.
        outState.putParcelable(SAVED_RELOCATE_PARCEL_STATE, relocateParcelStateHolder.state.value)
        super.onSaveInstanceState(outState)
    }

    companion object {

        private const val EXTRA_ITEM_ID = "extra_item_id"
        private const val EXTRA_ANALYTICS_TYPE = "extra_analytics_type"
        private const val SAVED_RELOCATE_PARCEL_STATE = "saved_relocate_parcel_state"

        fun createIntent(
            context: Context,
            itemId: ItemId,
            analyticsType: TrackingAnalytics.DistributionPointType,
        ): Intent = Intent(context, RelocateParcelActivity::class.java).apply {
            // Stores the raw id value, which onCreate wraps back into an ItemId.
            putExtra(EXTRA_ITEM_ID, itemId.value)
            putExtra(EXTRA_ANALYTICS_TYPE, analyticsType)
        }
    }
}
