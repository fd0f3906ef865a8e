/*
 * Base activity that logs its optional screen view on every resume and records whether it is
 * currently between onStart and onStop.
 */
package com.zendeno.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log

@StabilityInferred(parameters = 0)
abstract class BaseActivity : AppCompatActivity() {
    open val analyticsScreenView: AnalyticsScreenView? = null

    /**
     * True from onStart until onStop; only these two callbacks change it.
     */
    var isStarted: Boolean = false
        private set

    override fun onResume() {
        super.onResume()
        analyticsScreenView?.log()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
    }

    override fun onStop() {
        super.onStop()
        isStarted = false
    }
}
