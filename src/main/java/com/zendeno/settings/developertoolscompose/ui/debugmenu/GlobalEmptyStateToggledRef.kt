/*
 * Adapts the view model's onGlobalEmptyStateToggled into a Function0 bound to the obj receiver.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GlobalEmptyStateToggledRef(obj: Any?) : FunctionReferenceImpl(
    0, obj, DebugMenuTrackingViewModel::class.java, "onGlobalEmptyStateToggled", "onGlobalEmptyStateToggled()V", 0
), Function0<Any?> {

    fun callViewModel() {
        (receiver as DebugMenuTrackingViewModel).onGlobalEmptyStateToggled()
    }

    override fun invoke(): Any? {
        callViewModel()
        // Returns Unit so the result fits the Any? return type of invoke while the view model
        // method itself returns nothing.
        return Unit
    }
}
