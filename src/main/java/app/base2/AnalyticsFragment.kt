/*
 * Base fragment that logs its analytics screen origin each time it starts, if a screen was
 * supplied. It also keeps isScreenResumed true only between onResume and onPause. Subclasses that
 * override those two methods must call super, or the flag drifts out of step.
 */
package app.base2

import android.annotation.SuppressLint
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin

@SuppressLint("UseRequireInsteadOfGet")
abstract class AnalyticsFragment(
    @LayoutRes contentLayoutId: Int,
    analyticsScreenView: AnalyticsScreen?
) : Fragment(contentLayoutId) {
    constructor() : this(0, null)
    constructor(@LayoutRes contentLayoutId: Int) : this(contentLayoutId, null)

    var isScreenResumed = false
        private set

    /**
     * The !! throws if the fragment has no context, for example when it is not attached, so
     * callers never receive null.
     */
    override fun getContext() = super.getContext()!!

    open val items: List<Any> = emptyList()

    protected open val analyticsScreen: AnalyticsScreen? = analyticsScreenView

    override fun onStart() {
        super.onStart()
        analyticsScreen?.let { analyticsScreen ->
            analyticsScreen.logScreenOrigin()
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        isScreenResumed = true
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        isScreenResumed = false
    }
}
