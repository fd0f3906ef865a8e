/*
 * Wraps onMockedALQReferenceChanged as a Function1 bound to a DebugMenuTrackingViewModel,
 * forwarding each String it receives.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MockedALQReferenceChangedRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuTrackingViewModel::class.java, "onMockedALQReferenceChanged", "onMockedALQReferenceChanged(Ljava/lang/String;)V", 0
), Function1<Any?, Any?> {

    fun callViewModel(p0: String) {
        (receiver as DebugMenuTrackingViewModel).onMockedALQReferenceChanged(p0)
    }

    override fun invoke(p1: Any?): Any? {
        // The argument is cast to non-null String, so null or another type throws before the view
        // model is reached.
        callViewModel(p1 as String)
        return Unit
    }
}
