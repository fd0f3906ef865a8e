/*
 * Adds the state-restoration fragment to an activity, using a fixed tag to find an existing
 * instance so that repeated calls add no second one.
 */
package com.zendeno.ost.state

import androidx.fragment.app.commit
import com.zendeno.common.base.BaseActivity

fun BaseActivity.addOstStateRestorationFragment() {
    supportFragmentManager.findFragmentByTag("OstStateRestorationFragment")
        ?: supportFragmentManager.commit {
            add(OstStateRestorationFragment.newInstance(), "OstStateRestorationFragment")
        }
}
