/*
 * Hosts the place-of-delivery selection screen. Callers build the launching Intent with
 * createIntent, and onCreate unpacks those extras and hands them to SelectPlaceOfDeliveryFragment.
 * returnSelectedServicePoint then sends a CustomServicePointInfo back under
 * SERVICE_POINT_INFO_EXTRA with RESULT_OK. A back press finishes with RESULT_CANCELED and no data.
 */
package com.zendeno.distributionpoint.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import com.melsanor.apputils.appcompat.ui.setupAsActionBar
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.core.ui.BaseActivity
import com.zendeno.distributionpoint.R

class SelectPlaceOfDeliveryActivity : BaseActivity() {

    companion object {
        private const val PLACE_OF_DELIVERY_ADDRESS_EXTRA = "address"
        private const val PREVIOUSLY_SELECTED_SERVICE_POINT_ID_EXTRA = "previously_selected_service_point_id"
        private const val INCLUDE_PAKKEBOKS_EXTRA = "include_pakkeboks"

        /**
         * Public so the caller can read the chosen service point from the result Intent; the other
         * keys are private because only createIntent and onCreate use them.
         */
        const val SERVICE_POINT_INFO_EXTRA = "extra_service_point"

        fun createIntent(
            context: Context,
            placeOfDeliveryAddress: PlaceOfDeliveryAddress,
            previouslySelectedServicePointId: String?,
            includePakkeboks: Boolean,
        ): Intent {
            return Intent(context, SelectPlaceOfDeliveryActivity::class.java).apply {
                putExtra(PLACE_OF_DELIVERY_ADDRESS_EXTRA, placeOfDeliveryAddress)
                // A null id is stored as a null extra, and getStringExtra in onCreate then returns
                // null.
                putExtra(PREVIOUSLY_SELECTED_SERVICE_POINT_ID_EXTRA, previouslySelectedServicePointId)
                putExtra(INCLUDE_PAKKEBOKS_EXTRA, includePakkeboks)
            }
        }
    }

    fun returnSelectedServicePoint(servicePoint: CustomServicePointInfo) {
        val resultData = Intent().apply {
            putExtra(SERVICE_POINT_INFO_EXTRA, servicePoint)
        }
        // On the success path the parcelled service point goes back in the result Intent before
        // the activity closes.
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    /**
     * Replaces the default back handling so the caller gets an explicit cancel result with no
     * data.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_select_place_of_delivery)

        ActivityUtils.setUpActivity(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setupAsActionBar()

        // This throws if the activity is started without the address extra, for example by an
        // Intent not built with createIntent.
        val fragmentAddress = intent.getParcelableExtra<PlaceOfDeliveryAddress>(PLACE_OF_DELIVERY_ADDRESS_EXTRA)!!
        val previousServicePointId = intent.getStringExtra(PREVIOUSLY_SELECTED_SERVICE_POINT_ID_EXTRA)
        // The default true applies only when the extra is absent, since createIntent always sets
        // it.
        val includePakkeboks = intent.getBooleanExtra(INCLUDE_PAKKEBOKS_EXTRA, true)

        // With allowStateLoss set to false, the commit throws if the activity state has already
        // been saved.
        supportFragmentManager.commit(allowStateLoss = false) {
            replace(
                R.id.fragment_container,
                SelectPlaceOfDeliveryFragment.newInstance(fragmentAddress, previousServicePointId, includePakkeboks)
            )
        }
    }
}
