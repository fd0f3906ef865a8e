/*
 * Base fragment that passes its layout id to Fragment, where the default of 0 inflates no view; it
 * logs an optional screen view on each resume and tracks the started state. getContext throws when
 * the fragment is not attached, while getOptionalContext returns the nullable value.
 */
package com.zendeno.common.base

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log

@SuppressLint("UseRequireInsteadOfGet")
@StabilityInferred(parameters = 0)
abstract class BaseFragment @JvmOverloads constructor(
    @LayoutRes layoutRes: Int = 0,
    protected open val analyticsScreenView: AnalyticsScreenView? = null,
) : Fragment(layoutRes) {

    /**
     * Call this only while the fragment is attached; before attach or after detach it throws.
     */
    override fun getContext(): Context = super.getContext()!!
    fun getOptionalContext(): Context? = super.getContext()

    /**
     * True from onStart until onStop.
     */
    var isStarted: Boolean = false
        private set

    open val excludeIds: List<Int> = emptyList()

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
