/*
 * Hosts DkOrderHistoryFragment in the shared base layout and sets up the toolbar. On each create
 * it notifies OstSelectionHelper that order history was opened and records a screen view. The
 * toolbar's home button acts as back.
 */
package com.zendeno.ost.orderhistory.dk

import android.os.Bundle
import android.view.MenuItem
import com.zendeno.base.analytics.Analytics
import com.zendeno.base.analytics.AnalyticsScreen
import com.zendeno.base.ui.BaseActivity
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.shipping.R
import com.zendeno.shipping.selection.OstSelectionHelper

class OstDkHistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base)
        ActivityUtils.setUpToolbar(this)

        OstSelectionHelper.onOrderHistoryOpened()

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing it again would swap in a fresh instance.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(R.id.fragment_container, DkOrderHistoryFragment())
            ft.commit()
        }
        Analytics.trackScreen(AnalyticsScreen.OstReceiptsReceipt)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
