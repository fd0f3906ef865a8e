/*
 * Hosts the location finder in its own activity. newIntent packs the location data and a load
 * origin into intent extras, and onCreate reads them back through createFragment to build the
 * parent fragment that fills the container. The fragment is added only on a fresh start, because
 * after recreation the fragment manager restores the existing one. Both extras must be present and
 * of the expected type, or createFragment throws.
 */
package com.zendeno.map.findpostnordlocations

import com.zendeno.common.analytics.MapAnalytics
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.zendeno.data.FindZendeNoLocationData
import app.core.applyStatusBarForTheme
import core.setupWindow
import app.resources3.IdIds
import app.resources3.LayoutIds

class FindZendeNoLocationsActivity : Hilt_FindZendeNoLocationsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)
        applyStatusBarForTheme()
        setupWindow()

        // A non-null state means the fragment manager has already restored the fragment, so adding
        // another one here would put a second copy in the same container.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val findFragment = createFragment()
            transaction.add(IdIds.fragment_container, findFragment)
            transaction.commit()
        }
    }

    private fun createFragment(): FindZendeNoLocationsParentFragment {
        // On API 33 and above the typed getter is used, and older versions use the untyped call
        // with a safe cast. In both cases a missing or wrongly typed extra gives null, and the !!
        // then throws a NullPointerException, so an intent not built by newIntent crashes here.
        val findZendeNoLocationData =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_FIND_ZENDENO_LOCATION_DATA, FindZendeNoLocationData::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(EXTRA_FIND_ZENDENO_LOCATION_DATA) as? FindZendeNoLocationData
            })!!

        // The origin is read the same way and carries the same non-null requirement.
        val origin =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(EXTRA_ORIGIN, MapAnalytics.LocationsViewLoadOrigin::class.java)
            } else {
                intent.getSerializableExtra(EXTRA_ORIGIN) as? MapAnalytics.LocationsViewLoadOrigin
            })!!

        return FindZendeNoLocationsParentFragment.newInstance(findZendeNoLocationData, origin)
    }

    companion object {
        private const val EXTRA_FIND_ZENDENO_LOCATION_DATA = "extra_find_zendeno_location_data"
        private const val EXTRA_ORIGIN = "extra_origin"

        /**
         * This builds the only intent shape that createFragment accepts. Both extras are required,
         * and the keys are private, so callers have to launch through this method.
         */
        fun newIntent(
            context: Context,
            findZendeNoLocationData: FindZendeNoLocationData,
            origin: MapAnalytics.LocationsViewLoadOrigin,
        ): Intent {
            return Intent(context, FindZendeNoLocationsActivity::class.java)
                .putExtra(EXTRA_FIND_ZENDENO_LOCATION_DATA, findZendeNoLocationData)
                .putExtra(EXTRA_ORIGIN, origin)
        }
    }
}
